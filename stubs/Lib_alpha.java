import javax.microedition.lcdui.Image;

/**
 * Stand-in for the outside image library Lib_alpha, which no registry serves. setopaque returns a
 * new image in which the pixels of the transparent colour are fully transparent and every other
 * pixel gets the given alpha.
 */
public class Lib_alpha{
static int transparent;
public static void settransparentcolor(int r,int g,int b){transparent=r<<16|g<<8|b;}
public static Image setopaque(Image image,int alpha){
int w=image.getWidth(),h=image.getHeight();
int[] rgb=new int[w*h];
image.getRGB(rgb,0,w,0,0,w,h);
for(int n=0;n<rgb.length;n++)rgb[n]=(rgb[n]&0xffffff)==transparent?0:alpha<<24|rgb[n]&0xffffff;
return Image.createRGBImage(rgb,w,h,true);
}
}
