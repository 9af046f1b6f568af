import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the outside bitmap-text library Lib_font32, which no registry serves. There are no
 * bitmap fonts here, so a loaded font is the host's own MIDP font. Text is drawn on the game's
 * frame M.G in its current colour, with its top-left corner at (x,y).
 */
public class Lib_font32{
static Font[] fonts;
static int current;
/** Makes room for n fonts. */
public static void init(int n){fonts=new Font[n];current=0;}
/** Selects the font slot that loadfont fills and the text calls use. */
public static void font(int n){current=n;}
/** No bitmap font files are here: the selected slot gets the host's medium font, whatever the name. */
public static void loadfont(String name){fonts[current]=Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);}
/** Leaves the frame's own font as it was, for the game's other text. */
public static void drawstring(String s,int x,int y){
Font own=M.G.getFont();
M.G.setFont(fonts[current]);M.G.drawString(s,x,y,Graphics.TOP|Graphics.LEFT);M.G.setFont(own);
}
public static int textwidth(String s){return fonts[current].stringWidth(s);}
public static int textheight(){return fonts[current].getHeight();}
}
