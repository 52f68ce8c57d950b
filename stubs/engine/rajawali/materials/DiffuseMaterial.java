/* Stand-in for the 3D library: a plain replacement that lets the wallpaper run without OpenGL. */
package rajawali.materials;

public class DiffuseMaterial extends AMaterial {
}
