/*
 * Runs a tile-based adventure on a full-screen game canvas. mainloop loads every image, plays a
 * scrolling title screen, then dispatches between two maps until nextmap becomes 0, and ends with
 * an exit screen. All state lives in static fields shared by every method, including the map grid,
 * the hero and wolf positions, and the KC and KP key slots filled by the key callbacks. Each map
 * method builds its grid, then loops: processkeys turns held keys into single-cell moves, and
 * render draws the layered scene and animates each step over six frames. Cutscenes reuse render,
 * adding letterbox bars and text, and each finished frame is pushed to the screen with repaint
 * followed by serviceRepaints.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Extends GameCanvas for its key callbacks and getGameAction, and implements Runnable so run can
 * host mainloop. All game state is static, and the static methods reach the canvas through T.
 */
public class M extends GameCanvas implements Runnable{
/**
 * Shared random source for the rain streaks and the lightning position.
 */
public static Random RNG; //random
/**
 * paint copies this image to the screen at (0,0), and the screens read its width and height as the
 * screen size.
 */
public static Image I;
/**
 * Canvas instance the static methods use to call repaint, serviceRepaints and getGameAction.
 */
public static M T;
/**
 * Graphics that all static drawing goes through; each frame is drawn here and then shown with
 * repaint and serviceRepaints.
 */
public static Graphics G;
public static int KC; //keycode, keypressed
public static int KP; //keypressed
/**
 * mainloop uses slots 0 and 1 as loop counters while filling map1 and img.
 */
public static int[] IC; //integer conteiner
/**
 * Shared counters and game state. i, j, r, g, u, m, p, e and f are loop or frame counters written
 * by several methods (render, addwater1 and the map builders all write i and j), so none of those
 * methods may be called inside a loop that counts with the same field. facing and wolffacing use 1
 * left, 2 right, 3 down, 4 up; state and wolfstate hold the animation frame 1..6.
 */
public static int camx,camy,f,e,g,r,m,p,u,mapsize,facing,health,herox,heroy,
i,j,
wolfx,wolfy,wolffacing,visx,visy,wolfcom,loading,wolfishere,weather,
wolfstate,state;
/**
 * Image fields filled in mainloop; each numbered set holds the six walking frames for one
 * direction.
 */
public static Image cursor,darksky,darkhouse,darkgrass,
wolfl1,wolfl2,wolfl3,wolfl4,wolfl5,wolfl6,wolfr1,wolfr2,wolfr3,
wolfr4,wolfr5,wolfr6,wolfd1,wolfd2,wolfd3,wolfd4,wolfd5,wolfd6,
wolfu1,wolfu2,wolfu3,wolfu4,wolfu5,wolfu6,molnia1,molnia2,molnia3,
emptywaist,emptyhand,emptyfoot,emptyneck,emptyring,emptyweapon,
emptybody,emptyhat,ghost,
wolfr,wolfl,wolfu,wolfd,logo,logo2,logo3,
herol1,herol2,herol3,herol4,herol5,herol6,heror1,
heror2,heror3,heror4,heror5,heror6,herod1,herod2,herod3,herod4,
herod5,herod6,herou1,herou2,herou3,herou4,herou5,herou6,statusbar,
herol,heror,herod,herou,fakeld,fakel1,fakel2,fakel3,fakel4,fakel5,
itemslot,nil;
/**
 * Image table indexed by the numbers stored in map cells; index 0 is never drawn by render.
 */
public static Image[] img;
/**
 * Grid indexed [x][y]. availablity is -1 for walkable and 0 for blocked. grass, low_texture and
 * high_texture hold img indices, with 0 meaning nothing to draw.
 */
public static Cell[][] map1;
/**
 * False is 0, so code tests ~flag!=0 to mean false: ~0 is -1 and ~-1 is 0.
 */
public static int scenewolfplayed,scenehouseplayed,sceneprizrakplayed,scenekartaplayed,ismoving,wolfismoving,mustexit; //logical, 0 or -1
/**
 * Map to run next in mainloop's dispatch loop: 1 for playmap1, 2 for playmap2, 0 to leave to the
 * exit screen.
 */
public static int nextmap;

public static Image ss;
/**
 * sx and sy are the view's world pixel offsets, recomputed by render each frame; keycode holds the
 * KP value read by processkeys.
 */
public static int sx,sy,keycode,logostate;

/**
 * super(false) keeps key events flowing to keyPressed and keyReleased, which feed KC and KP.
 */
public M () {super(false);setFullScreenMode(true);}
public void paint (Graphics g){g.drawImage(I,0,0,20);}
/**
 * Any exception, including a failed image load, ends mainloop without a message.
 */
public void run()   {try{mainloop();}catch(Exception e){}}
/**
 * KC keeps the last key pressed until a screen takes the press and clears it. KP holds the key while
 * it is down and is cleared on release, so polling KP reads the key currently held.
 */
public void keyPressed (int k)   {KC=KP=k;}
/**
 * Releasing any key clears KP, even if another key is still down.
 */
public void keyReleased (int k)   {KP=0;}
/**
 * Full-screen loading frame: the logo at the top, a red bar at the bottom whose width is p percent
 * of the screen, and a label ending with p and a percent sign (char 37). With width 176 and p=50
 * the bar is 88 px wide.
 */
public static void showprogress (int p)throws Exception{
 G.setColor(0,0,0);G.fillRect(0,0,I.getWidth(),I.getHeight());
 G.drawImage(logo,I.getWidth()/2-logo.getWidth()/2,0,20);
 G.setColor(0xff,0,0);G.fillRect(0,I.getHeight()-20,I.getWidth()*p/100,20);
 G.setColor(0xff,0xff,0xff);Lib_font32.drawstring("загрузка, "+p+(char)37,I.getWidth()/2-Lib_font32.textwidth("загрузка, "+p+(char)37)/2,I.getHeight()-10-Lib_font32.textheight()/2);
 T.repaint();T.serviceRepaints();
}
/**
 * Letterbox in: over 20 frames, black bars grow 2 px per frame from the top and bottom to 40 px
 * each, matching drawscenedecorations, each with a grey edge line. Every frame calls render, so
 * the scene keeps animating under the bars.
 */
public static void startscene ()throws Exception{
for(int n=1;n<=20;n++){render();
G.setColor(0,0,0);G.fillRect(0,0,I.getWidth(),n*2);G.fillRect(0,I.getHeight()-n*2,I.getWidth(),n*2);
G.setColor(0x80,0x80,0x80);G.drawLine(0,n*2,I.getWidth(),n*2);G.drawLine(0,I.getHeight()-n*2,I.getWidth(),I.getHeight()-n*2);
T.repaint();T.serviceRepaints();
}
}
/**
 * The same bars shrinking from 40 px back to 2 px; after the last frame the screen shows whatever
 * the caller draws next.
 */
public static void endscene ()throws Exception{
for(int n=20;n>=1;n--){render();
G.setColor(0,0,0);G.fillRect(0,0,I.getWidth(),n*2);G.fillRect(0,I.getHeight()-n*2,I.getWidth(),n*2);
G.setColor(0x80,0x80,0x80);G.drawLine(0,n*2,I.getWidth(),n*2);G.drawLine(0,I.getHeight()-n*2,I.getWidth(),I.getHeight()-n*2);
T.repaint();T.serviceRepaints();
}
}
/**
 * Fixed 40 px bars drawn over an already rendered frame; dialog text is placed inside the lower
 * bar.
 */
public static void drawscenedecorations ()throws Exception{
G.setColor(0,0,0);
G.fillRect(0,0,I.getWidth(),40); //up
G.fillRect(0,I.getHeight()-40,I.getWidth(),40); //down
G.setColor(0x80,0x80,0x80);G.drawLine(0,40,I.getWidth(),40);G.drawLine(0,I.getHeight()-40,I.getWidth(),I.getHeight()-40);
}
/**
 * Bottom hint bar sized to one line of the font plus 4 px, drawn over whatever the frame already
 * holds.
 */
public static void showhint (String t)throws Exception{
G.setColor(0,0,0);G.fillRect(0,I.getHeight()-Lib_font32.textheight()-4,I.getWidth(),Lib_font32.textheight()+4);
G.setColor(0x80,0x80,0x80);G.drawRect(0,I.getHeight()-Lib_font32.textheight()-4,I.getWidth(),Lib_font32.textheight()+4);
Lib_font32.drawstring(t,2,I.getHeight()-Lib_font32.textheight()-2);
}
/**
 * Shows the hero portrait img[78] in a 36 px frame, with three text lines inside the lower bar,
 * and re-renders the scene each frame. u advances 50 per frame, matching render's 50 ms sleep, so
 * time is roughly in milliseconds: 4000 gives 80 frames. The loop stops only when u equals time
 * exactly, so time must be a positive multiple of 50.
 */
public static void dialoghero (String s,String t,String q,int time)throws Exception{
u=0;do{render();drawscenedecorations();
G.drawImage(img[78-0],1,I.getHeight()-38,20);G.setColor(0x80,0x80,0x80);G.drawRect(1,I.getHeight()-38,36,36);
G.setColor(0xff,0xff,0xff);
Lib_font32.drawstring(s,40,I.getHeight()-40);
Lib_font32.drawstring(t,40,I.getHeight()-27);
Lib_font32.drawstring(q,40,I.getHeight()-14);
T.repaint();T.serviceRepaints();
u+=50;
}while(u!=time);
}
/**
 * Same as dialoghero without a portrait; the text starts at x 5 and uses whatever colour was set
 * last.
 */
public static void dialognone (String s,String t,String q,int time)throws Exception{
u=0;do{render();drawscenedecorations();
Lib_font32.drawstring(s,5,I.getHeight()-40);
Lib_font32.drawstring(t,5,I.getHeight()-27);
Lib_font32.drawstring(q,5,I.getHeight()-14);
T.repaint();T.serviceRepaints();
u+=50;
}while(u!=time);
}
/**
 * Reads the held key from KP, so holding a direction repeats steps, one per finished six-frame
 * animation.
 */
public static void processkeys()throws Exception{
keycode=KP;
// Key 48 ('0') ends the current map and sets nextmap 0. This makes the dispatch loop in mainloop fall
// through to the exit screen.
if(keycode==KEY_NUM0){mustexit=-1;nextmap=0;}
// Key 51 ('3') opens equipment, which blocks until '3' is pressed again. Each press is taken once
// from KC, so a held '3' neither closes the screen at once nor opens it again.
if(keycode==KEY_NUM3&KC==KEY_NUM3){KC=0;equipment();}
// While the wolf is present, '*' sets wolfcom to 0, which makes playmap1's loop walk the wolf
// toward the hero, and '#' sets it to 1, which stops it.
if(wolfishere!=0){
if(keycode==KEY_STAR)wolfcom=0;
if(keycode==KEY_POUND)wolfcom=1;
}
// A new step starts only when ismoving is 0, that is, after render has ended the previous step.
if(~ismoving!=0){
// A step needs the neighbouring cell's availablity to be -1. The position changes at once, and
// state 1 starts the six-frame animation that render plays toward it. getGameAction is called only
// for a non-zero key.
if((keycode!=0?T.getGameAction(keycode):0)==LEFT & map1[herox-1-0][heroy-0].availablity==-1)
{herox--;ismoving=-1;facing=1;state=1;}
if((keycode!=0?T.getGameAction(keycode):0)==RIGHT& map1[herox+1-0][heroy-0].availablity==-1)
{herox++;ismoving=-1;facing=2;state=1;}
if((keycode!=0?T.getGameAction(keycode):0)==UP   & map1[herox-0][heroy-1-0].availablity==-1)
{heroy--;ismoving=-1;facing=4;state=1;}
if((keycode!=0?T.getGameAction(keycode):0)==DOWN & map1[herox-0][heroy+1-0].availablity==-1)
{heroy++;ismoving=-1;facing=3;state=1;}
}
}
/**
 * Builds one frame in layers: ground, the wolf if it is above the hero, the hero, the wolf
 * otherwise, the high layer, then rain, and finally sleeps 50 ms. It also advances the hero, wolf
 * and water animations, so each call moves game time forward by one frame.
 */
public static void render()throws Exception{
// Stationary view: sx=herox*32-64 and sy=heroy*32-128, and a tile in column i is drawn at
// 32*(i-1)-sx+camx. For herox=10, sx=256, so tile 10 lands at 288-256 = 32+camx, where the hero
// sprite is drawn; the hero's tile row lands at 96+camy, 32 px below the hero's draw point.
sx=herox*32-32-32;sy=heroy*32-32-32-32-32;
// While moving, herox already holds the new cell, so these offsets slide the view from the old
// cell toward it. Moving left at state 1, sx=herox*32-38 puts the old cell herox+1 at 38+camx, 6
// px right of the hero. States 2 to 6 give 11, 16, 21, 26 and 32 px, and at 32 the view equals the
// stationary one.
if(ismoving!=0 & state==1 & facing==1)sx=herox*32-32-6;
if(ismoving!=0 & state==2 & facing==1)sx=herox*32-32-11;
if(ismoving!=0 & state==3 & facing==1)sx=herox*32-32-16;
if(ismoving!=0 & state==4 & facing==1)sx=herox*32-32-21;
if(ismoving!=0 & state==5 & facing==1)sx=herox*32-32-26;
if(ismoving!=0 & state==6 & facing==1)sx=herox*32-32-32;
// Moving right mirrors this: at state 1, sx=herox*32-90 puts the old cell herox-1 at 26+camx, 6 px
// left of the hero, and state 6 ends at herox*32-64.
if(ismoving!=0 & state==1 & facing==2)sx=herox*32-32-32-32+6;
if(ismoving!=0 & state==2 & facing==2)sx=herox*32-32-32-32+11;
if(ismoving!=0 & state==3 & facing==2)sx=herox*32-32-32-32+16;
if(ismoving!=0 & state==4 & facing==2)sx=herox*32-32-32-32+21;
if(ismoving!=0 & state==5 & facing==2)sx=herox*32-32-32-32+26;
if(ismoving!=0 & state==6 & facing==2)sx=herox*32-32-32-32+32;
// Vertical steps use 5 px increments: moving down at state 1, sy=heroy*32-155 puts the old row
// heroy-1 at 91+camy, 5 px above the stationary 96, and state 6 gives sy=heroy*32-128.
if(ismoving!=0 & state==1 & facing==3)sy=heroy*32-32-32-32-32-32-32-32+69;
if(ismoving!=0 & state==2 & facing==3)sy=heroy*32-32-32-32-32-32-32-32+74;
if(ismoving!=0 & state==3 & facing==3)sy=heroy*32-32-32-32-32-32-32-32+79;
if(ismoving!=0 & state==4 & facing==3)sy=heroy*32-32-32-32-32-32-32-32+84;
if(ismoving!=0 & state==5 & facing==3)sy=heroy*32-32-32-32-32-32-32-32+89;
if(ismoving!=0 & state==6 & facing==3)sy=heroy*32-32-32-32-32-32-32-32+96;
// Moving up at state 1, sy=heroy*32-101 puts the old row heroy+1 at 101+camy, 5 px below 96;
// states 2 to 6 close the gap to 0.
if(ismoving!=0 & state==1 & facing==4)sy=heroy*32-32-69;
if(ismoving!=0 & state==2 & facing==4)sy=heroy*32-32-74;
if(ismoving!=0 & state==3 & facing==4)sy=heroy*32-32-79;
if(ismoving!=0 & state==4 & facing==4)sy=heroy*32-32-84;
if(ismoving!=0 & state==5 & facing==4)sy=heroy*32-32-89;
if(ismoving!=0 & state==6 & facing==4)sy=heroy*32-32-96;
G.setColor(0,0,0);G.fillRect(0,0,I.getWidth(),I.getHeight());
// Draws the ground for a window of 2*visx+1 by 2*visy+1 cells around the hero, skipping cells
// outside 1..mapsize and any layer value of 0. grass goes first so low_texture objects sit on top
// of it.
for(i=herox-visx;i<=herox+visx;i++)for(j=heroy-visy;j<=heroy+visy;j++){if(i>0 & j>0 & i<=mapsize & j<=mapsize)if(map1[i-0][j-0].grass!=0)G.drawImage(img[map1[i-0][j-0].grass-0],32*(i-1)-sx+camx,32*(j-1)-sy+camy,20);
// Water is animated by changing the map itself: each render moves every visible water cell one
// frame through 82, 83, 84, 85, 86 and back to 82. Cells outside the window keep their frame, so
// water can drift out of phase after the hero moves.
if(i>0 & j>0 & i<=mapsize & j<=mapsize)if(map1[i-0][j-0].grass==82)map1[i-0][j-0].grass=83;else if(map1[i-0][j-0].grass==83)map1[i-0][j-0].grass=84;else if(map1[i-0][j-0].grass==84)map1[i-0][j-0].grass=85;else if(map1[i-0][j-0].grass==85)map1[i-0][j-0].grass=86;else if(map1[i-0][j-0].grass==86)map1[i-0][j-0].grass=82;
if(i>0 & j>0 & i<=mapsize & j<=mapsize)if(map1[i-0][j-0].low_texture!=0)G.drawImage(img[map1[i-0][j-0].low_texture-0],32*(i-1)-sx+camx,32*(j-1)-sy+camy,20);
}
// wolfstate advances before the wolf is drawn and wraps from 7 to 1. A finished step leaves it at
// 6, so the next step begins at frame 1; from the initial 0 it also begins at 1.
if(wolfismoving!=0)wolfstate++;if(wolfstate>6)wolfstate=1;
// The wolf is drawn before the hero when it stands on a higher row, so the hero covers it. The
// block after the hero is an identical copy for wolfy>=heroy, so any change to the wolf's drawing
// has to be made in both.
if(wolfy<heroy){
if(~wolfismoving!=0){if(wolffacing==3)G.drawImage(wolfd, 32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy,20);
if(wolffacing==1)G.drawImage(wolfl, 32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy,20);
if(wolffacing==4)G.drawImage(wolfu, 32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy,20);
if(wolffacing==2)G.drawImage(wolfr, 32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy,20);}
// wolfx already holds the target cell, so the moving frames start one cell back and close in:
// facing left, frames 1 to 6 are drawn 32, 25, 18, 12, 6 and 0 px right of the target cell.
if(wolfismoving!=0 & wolfstate==1 & wolffacing==1)G.drawImage(wolfl1,32*(wolfx-1)-sx+camx+32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==2 & wolffacing==1)G.drawImage(wolfl2,32*(wolfx-1)-sx+camx-7+32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==3 & wolffacing==1)G.drawImage(wolfl3,32*(wolfx-1)-sx+camx-14+32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==4 & wolffacing==1)G.drawImage(wolfl4,32*(wolfx-1)-sx+camx-20+32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==5 & wolffacing==1)G.drawImage(wolfl5,32*(wolfx-1)-sx+camx-26+32,32*(wolfy-1)-sy+camy,20);
// The sixth frame ends the wolf's step by clearing wolfismoving, which lets playmap1 start the
// next step.
if(wolfismoving!=0 & wolfstate==6 & wolffacing==1){G.drawImage(wolfl6,32*(wolfx-1)-sx+camx-32+32,32*(wolfy-1)-sy+camy,20);wolfismoving=0;}
// Facing right starts 32 px left of the target cell and closes in with the same 0, 7, 14, 20, 26,
// 32 pattern.
if(wolfismoving!=0 & wolfstate==1 & wolffacing==2)G.drawImage(wolfr1,32*(wolfx-1)-sx+camx-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==2 & wolffacing==2)G.drawImage(wolfr2,32*(wolfx-1)-sx+camx+7-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==3 & wolffacing==2)G.drawImage(wolfr3,32*(wolfx-1)-sx+camx+14-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==4 & wolffacing==2)G.drawImage(wolfr4,32*(wolfx-1)-sx+camx+20-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==5 & wolffacing==2)G.drawImage(wolfr5,32*(wolfx-1)-sx+camx+26-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==6 & wolffacing==2){G.drawImage(wolfr6,32*(wolfx-1)-sx+camx+32-32,32*(wolfy-1)-sy+camy,20);wolfismoving=0;}
// Down and up apply the same pattern on the y axis, starting one cell above or below the target.
if(wolfismoving!=0 & wolfstate==1 & wolffacing==3)G.drawImage(wolfd1,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32,20);
if(wolfismoving!=0 & wolfstate==2 & wolffacing==3)G.drawImage(wolfd2,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+7,20);
if(wolfismoving!=0 & wolfstate==3 & wolffacing==3)G.drawImage(wolfd3,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+14,20);
if(wolfismoving!=0 & wolfstate==4 & wolffacing==3)G.drawImage(wolfd4,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+20,20);
if(wolfismoving!=0 & wolfstate==5 & wolffacing==3)G.drawImage(wolfd5,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+26,20);
if(wolfismoving!=0 & wolfstate==6 & wolffacing==3){G.drawImage(wolfd6,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+32,20);wolfismoving=0;}
if(wolfismoving!=0 & wolfstate==1 & wolffacing==4)G.drawImage(wolfu1,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32,20);
if(wolfismoving!=0 & wolfstate==2 & wolffacing==4)G.drawImage(wolfu2,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-7,20);
if(wolfismoving!=0 & wolfstate==3 & wolffacing==4)G.drawImage(wolfu3,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-14,20);
if(wolfismoving!=0 & wolfstate==4 & wolffacing==4)G.drawImage(wolfu4,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-20,20);
if(wolfismoving!=0 & wolfstate==5 & wolffacing==4)G.drawImage(wolfu5,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-26,20);
if(wolfismoving!=0 & wolfstate==6 & wolffacing==4){G.drawImage(wolfu6,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-32,20);wolfismoving=0;}
}
////////////////////////////////////////////////////////////////HERO
if(~ismoving!=0){if(facing==3)G.drawImage(herod, 32+camx,64+camy,20);
if(facing==1)G.drawImage(herol, 32+camx,64+camy,20);
if(facing==4)G.drawImage(herou, 32+camx,64+camy,20);
if(facing==2)G.drawImage(heror, 32+camx,64+camy,20);}

// The hero is always drawn at (32+camx, 64+camy) and movement shows only through the map scrolling
// via sx and sy. While moving, state picks one of six frames for the facing; otherwise the block
// above draws the standing image for the facing.
if(ismoving!=0 & state==1 & facing==1)G.drawImage(herol1,32+camx,64+camy,20);
if(ismoving!=0 & state==2 & facing==1)G.drawImage(herol2,32+camx,64+camy,20);
if(ismoving!=0 & state==3 & facing==1)G.drawImage(herol3,32+camx,64+camy,20);
if(ismoving!=0 & state==4 & facing==1)G.drawImage(herol4,32+camx,64+camy,20);
if(ismoving!=0 & state==5 & facing==1)G.drawImage(herol5,32+camx,64+camy,20);
// Frame 6 ends the step by clearing ismoving, which frees processkeys to accept the next move and
// makes the next render use the stationary view.
if(ismoving!=0 & state==6 & facing==1){G.drawImage(herol6,32+camx,64+camy,20);ismoving=0;}
if(ismoving!=0 & state==1 & facing==2)G.drawImage(heror1,32+camx,64+camy,20);
if(ismoving!=0 & state==2 & facing==2)G.drawImage(heror2,32+camx,64+camy,20);
if(ismoving!=0 & state==3 & facing==2)G.drawImage(heror3,32+camx,64+camy,20);
if(ismoving!=0 & state==4 & facing==2)G.drawImage(heror4,32+camx,64+camy,20);
if(ismoving!=0 & state==5 & facing==2)G.drawImage(heror5,32+camx,64+camy,20);
if(ismoving!=0 & state==6 & facing==2){G.drawImage(heror6,32+camx,64+camy,20);ismoving=0;}
if(ismoving!=0 & state==1 & facing==3)G.drawImage(herod1,32+camx,64+camy,20);
if(ismoving!=0 & state==2 & facing==3)G.drawImage(herod2,32+camx,64+camy,20);
if(ismoving!=0 & state==3 & facing==3)G.drawImage(herod3,32+camx,64+camy,20);
if(ismoving!=0 & state==4 & facing==3)G.drawImage(herod4,32+camx,64+camy,20);
if(ismoving!=0 & state==5 & facing==3)G.drawImage(herod5,32+camx,64+camy,20);
if(ismoving!=0 & state==6 & facing==3){G.drawImage(herod6,32+camx,64+camy,20);ismoving=0;}
if(ismoving!=0 & state==1 & facing==4)G.drawImage(herou1,32+camx,64+camy,20);
if(ismoving!=0 & state==2 & facing==4)G.drawImage(herou2,32+camx,64+camy,20);
if(ismoving!=0 & state==3 & facing==4)G.drawImage(herou3,32+camx,64+camy,20);
if(ismoving!=0 & state==4 & facing==4)G.drawImage(herou4,32+camx,64+camy,20);
if(ismoving!=0 & state==5 & facing==4)G.drawImage(herou5,32+camx,64+camy,20);
if(ismoving!=0 & state==6 & facing==4){G.drawImage(herou6,32+camx,64+camy,20);ismoving=0;}
///////////////////////////////////////////////////CONT.WOLFDRAW
if(wolfy>=heroy){
// Second copy of the wolf drawing, for a wolf on the hero's row or below, drawn after the hero so
// it overlaps him.
if(~wolfismoving!=0){if(wolffacing==3)G.drawImage(wolfd, 32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy,20);
if(wolffacing==1)G.drawImage(wolfl, 32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy,20);
if(wolffacing==4)G.drawImage(wolfu, 32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy,20);
if(wolffacing==2)G.drawImage(wolfr, 32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy,20);}
if(wolfismoving!=0 & wolfstate==1 & wolffacing==1)G.drawImage(wolfl1,32*(wolfx-1)-sx+camx+32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==2 & wolffacing==1)G.drawImage(wolfl2,32*(wolfx-1)-sx+camx-7+32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==3 & wolffacing==1)G.drawImage(wolfl3,32*(wolfx-1)-sx+camx-14+32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==4 & wolffacing==1)G.drawImage(wolfl4,32*(wolfx-1)-sx+camx-20+32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==5 & wolffacing==1)G.drawImage(wolfl5,32*(wolfx-1)-sx+camx-26+32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==6 & wolffacing==1){G.drawImage(wolfl6,32*(wolfx-1)-sx+camx-32+32,32*(wolfy-1)-sy+camy,20);wolfismoving=0;}
if(wolfismoving!=0 & wolfstate==1 & wolffacing==2)G.drawImage(wolfr1,32*(wolfx-1)-sx+camx-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==2 & wolffacing==2)G.drawImage(wolfr2,32*(wolfx-1)-sx+camx+7-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==3 & wolffacing==2)G.drawImage(wolfr3,32*(wolfx-1)-sx+camx+14-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==4 & wolffacing==2)G.drawImage(wolfr4,32*(wolfx-1)-sx+camx+20-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==5 & wolffacing==2)G.drawImage(wolfr5,32*(wolfx-1)-sx+camx+26-32,32*(wolfy-1)-sy+camy,20);
if(wolfismoving!=0 & wolfstate==6 & wolffacing==2){G.drawImage(wolfr6,32*(wolfx-1)-sx+camx+32-32,32*(wolfy-1)-sy+camy,20);wolfismoving=0;}
if(wolfismoving!=0 & wolfstate==1 & wolffacing==3)G.drawImage(wolfd1,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32,20);
if(wolfismoving!=0 & wolfstate==2 & wolffacing==3)G.drawImage(wolfd2,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+7,20);
if(wolfismoving!=0 & wolfstate==3 & wolffacing==3)G.drawImage(wolfd3,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+14,20);
if(wolfismoving!=0 & wolfstate==4 & wolffacing==3)G.drawImage(wolfd4,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+20,20);
if(wolfismoving!=0 & wolfstate==5 & wolffacing==3)G.drawImage(wolfd5,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+26,20);
if(wolfismoving!=0 & wolfstate==6 & wolffacing==3){G.drawImage(wolfd6,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy-32+32,20);wolfismoving=0;}
if(wolfismoving!=0 & wolfstate==1 & wolffacing==4)G.drawImage(wolfu1,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32,20);
if(wolfismoving!=0 & wolfstate==2 & wolffacing==4)G.drawImage(wolfu2,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-7,20);
if(wolfismoving!=0 & wolfstate==3 & wolffacing==4)G.drawImage(wolfu3,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-14,20);
if(wolfismoving!=0 & wolfstate==4 & wolffacing==4)G.drawImage(wolfu4,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-20,20);
if(wolfismoving!=0 & wolfstate==5 & wolffacing==4)G.drawImage(wolfu5,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-26,20);
if(wolfismoving!=0 & wolfstate==6 & wolffacing==4){G.drawImage(wolfu6,32*(wolfx-1)-sx+camx,32*(wolfy-1)-sy+camy+32-32,20);wolfismoving=0;}
}
// state advances after the hero is drawn, so the state=1 set by processkeys is shown first. Once
// frame 6 clears ismoving, state stays at 6 until the next move resets it.
if(ismoving!=0)state++;if(state>6)state=1;
///////////////////////////////////////////////upmap
for(i=herox-visx;i<=herox+visx;i++)for(j=heroy-visy;j<=heroy+visy;j++){
// high_texture is drawn last, over the hero and wolf, so the upper parts placed by addtree1 and
// addhouse1 hide characters standing behind them.
if(i>0 & j>0 & i<=mapsize & j<=mapsize)if(map1[i-0][j-0].high_texture!=0)G.drawImage(img[map1[i-0][j-0].high_texture-0],32*(i-1)-sx+camx,32*(j-1)-sy+camy,20);
}
// Rain: for each screen row r, one 5 px grey streak at a random column. Masking with 0x7FFFFFFF
// clears the sign bit, so the remainder lies in 0..width-1.
if(weather==1){for(r=1; r<=I.getHeight(); r++){g=(RNG.nextInt()&0x7FFFFFFF)%I.getWidth();G.setColor(0x80,0x80,0x80);G.fillRect(g,r,1,1);G.fillRect(g,r+1,1,1);G.fillRect(g,r+2,1,1);G.fillRect(g,r+3,1,1);G.fillRect(g,r+4,1,1);}
}
// This sleep paces every caller that renders once per frame; dialoghero counts its time in these
// 50 ms steps.
Thread.sleep(50);
}
/**
 * Modal equipment screen: slides a grey panel up, then loops moving a cursor with held arrows and
 * naming the slot under it, until a new press of '3' arrives in KC. Slot images are placed
 * relative to the screen centre minus 16, half of the 33 px slot width.
 */
public static void equipment()throws Exception{
int x=I.getWidth()/2,y=I.getHeight()/2;
boolean exit=false;
// Slide-in: each iteration fills one more row from the bottom, so the animation lasts as many
// frames as the screen is tall.
for(r=1;r<=I.getHeight();r++){
G.setColor(0x80,0x80,0x80);G.fillRect(0,I.getHeight()-r,I.getWidth(),r);
G.setColor(0,0,0);G.drawLine(0,I.getHeight()-r,I.getWidth(),I.getHeight()-r);
T.repaint();T.serviceRepaints();}
// Polls KP, so the cursor moves 2 px per frame while an arrow is held.
do{int key=KP;
if((key!=0?T.getGameAction(key):0)==LEFT)x-=2;
if((key!=0?T.getGameAction(key):0)==RIGHT)x+=2;
if((key!=0?T.getGameAction(key):0)==UP)y-=2;
if((key!=0?T.getGameAction(key):0)==DOWN)y+=2;
// Keeps the cursor's top-left corner on screen: a negative coordinate is reset to 1, and one past
// the edge is set to the width or height.
if(x<0)x=1;if(x>I.getWidth())x=I.getWidth();if(y<0)y=1;if(y>I.getHeight())y=I.getHeight();
// Only a fresh press ends the screen. processkeys cleared KC before calling, so the press that
// opened the screen is not seen here.
if(KC==KEY_NUM3){KC=0;exit=true;}
G.setColor(0x80,0x80,0x80);G.fillRect(0,0,I.getWidth(),I.getHeight());
G.drawImage(emptyhat,I.getWidth()/2-33/2,5,20);G.drawImage(emptyneck,I.getWidth()/2-33/2+38,9,20);
G.drawImage(emptybody,I.getWidth()/2-33/2,44,20);
G.drawImage(emptywaist,I.getWidth()/2-33/2,96,20);
G.drawImage(emptyhand,I.getWidth()/2-33/2-36,96,20);
G.drawImage(emptyfoot,I.getWidth()/2-33/2+38,96,20);
G.drawImage(emptyring,I.getWidth()/2-33/2,120,20);G.drawImage(emptyring,I.getWidth()/2-33/2+33-17,120,20);
G.drawImage(emptyweapon,I.getWidth()/2-33/2-36,31,20);G.drawImage(emptyweapon,I.getWidth()/2-33/2+38,31,20);
// Hit boxes are exclusive ranges that follow the slot images drawn above. For width 176 the centre
// column starts at 88-16=72, so the hat box spans x 73..104 and y 6..38. Moving a slot image means
// changing its box here as well.
if(x>I.getWidth()/2-33/2   & x<I.getWidth()/2-33/2+33   & y>5     & y<39 ) showhint("Шапка");
if(x>I.getWidth()/2-33/2+38& x<I.getWidth()/2-33/2+38+17& y>9     & y<26 ) showhint("Ожерелье");
if(x>I.getWidth()/2-33/2   & x<I.getWidth()/2-33/2+33   & y>44    & y<91 ) showhint("Тело");
if(x>I.getWidth()/2-33/2   & x<I.getWidth()/2-33/2+33   & y>96    & y<115) showhint("Пояс");
if(x>I.getWidth()/2-33/2-36& x<I.getWidth()/2-33/2-36+31& y>96    & y<129) showhint("Перчатки");
if(x>I.getWidth()/2-33/2+38& x<I.getWidth()/2-33/2+38+31& y>96    & y<128) showhint("Сапоги");
if(x>I.getWidth()/2-33/2   & x<I.getWidth()/2-33/2+17   & y>120   & y<139) showhint("Кольцо");
if(x>I.getWidth()/2-33/2+33-17& x<I.getWidth()/2-33/2+33-17+17& y>120& y<139) showhint("Кольцо");
if(x>I.getWidth()/2-33/2-36& x<I.getWidth()/2-33/2-36+31& y>31   & y<91 ) showhint("Левая рука");
if(x>I.getWidth()/2-33/2+38& x<I.getWidth()/2-33/2+38+31& y>31   & y<91 ) showhint("Правая рука");
G.drawImage(cursor,x,y,20);
T.repaint();T.serviceRepaints();
}while(!exit);
}
/**
 * Places a two-cell object at (kx,ky) and (kx+1,ky) in the low layer without blocking it, so the
 * hero can walk over it.
 */
public static void addkoster1(int kx,int ky)throws Exception{
map1[kx-0][ky-0].low_texture=33;map1[kx+1-0][ky-0].low_texture=34;
}
/**
 * Like addkoster1 but with images 89 and 90, and both cells are blocked.
 */
public static void addstol1(int kx,int ky)throws Exception{
map1[kx-0][ky-0].low_texture=89;map1[kx+1-0][ky-0].low_texture=90;
map1[kx-0][ky-0].availablity=0;map1[kx+1-0][ky-0].availablity=0;
}
/**
 * Fills the inclusive rectangle x..endx by y..endy with water frame 82 and blocks it, using the
 * shared i and j counters. An empty range such as x>endx changes nothing.
 */
public static void addwater1(int x,int y,int endx,int endy)throws Exception{
for(i=x;i<=endx;i++)
for(j=y;j<=endy;j++){
map1[i-0][j-0].grass=82;
map1[i-0][j-0].availablity=0;
}
}
/**
 * Stamps a tree in the 4 by 4 box whose top-left is (kx,ky). Most cells go in the high layer so
 * the hero passes behind them; only the two base cells on row ky+3 are low and blocked. Indices
 * reach kx+3 and ky+3, so the anchor must leave that room inside map1.
 */
public static void addtree1(int kx,int ky)throws Exception{
map1[kx-0][ky+1-0].high_texture=18;map1[kx-0][ky+2-0].high_texture=19;
map1[kx+1-0][ky-0].high_texture=20;map1[kx+1-0][ky+1-0].high_texture=21;
map1[kx+1-0][ky+2-0].high_texture=22;map1[kx+1-0][ky+3-0].low_texture=23;
map1[kx+2-0][ky-0].high_texture=24;map1[kx+2-0][ky+1-0].high_texture=25;
map1[kx+2-0][ky+2-0].high_texture=26;map1[kx+2-0][ky+3-0].low_texture=27;
map1[kx+3-0][ky-0].high_texture=28;map1[kx+3-0][ky+1-0].high_texture=29;
map1[kx+3-0][ky+2-0].high_texture=30;
map1[kx+1-0][ky+3-0].availablity=0;
map1[kx+2-0][ky+3-0].availablity=0;
}
/**
 * Stamps a 7-column, 7-row house anchored at its top-left (kx,ky), using images 35 to 77 in column
 * order. Upper rows go to the high layer and lower rows to the low layer.
 */
public static void addhouse1(int kx,int ky)throws Exception{
map1[kx-0][ky+2-0].high_texture=35;map1[kx-0][ky+3-0].high_texture=36;
map1[kx-0][ky+4-0].low_texture=37;map1[kx-0][ky+5-0].low_texture=38;

map1[kx+1-0][ky+1-0].high_texture=39;map1[kx+1-0][ky+2-0].high_texture=40;
map1[kx+1-0][ky+3-0].high_texture=41;map1[kx+1-0][ky+4-0].high_texture=42;
map1[kx+1-0][ky+5-0].low_texture=43;map1[kx+1-0][ky+6-0].low_texture=44;

map1[kx+2-0][ky+1-0].high_texture=45;map1[kx+2-0][ky+2-0].high_texture=46;
map1[kx+2-0][ky+3-0].high_texture=47;map1[kx+2-0][ky+4-0].high_texture=48;
map1[kx+2-0][ky+5-0].low_texture=49;map1[kx+2-0][ky+6-0].low_texture=50;

map1[kx+3-0][ky+0-0].high_texture=51;map1[kx+3-0][ky+1-0].high_texture=52;
map1[kx+3-0][ky+2-0].high_texture=53;map1[kx+3-0][ky+3-0].high_texture=54;
map1[kx+3-0][ky+4-0].high_texture=55;map1[kx+3-0][ky+5-0].low_texture=56;
map1[kx+3-0][ky+6-0].low_texture=57;

map1[kx+4-0][ky+0-0].high_texture=58;map1[kx+4-0][ky+1-0].high_texture=59;
map1[kx+4-0][ky+2-0].high_texture=60;map1[kx+4-0][ky+3-0].high_texture=61;
map1[kx+4-0][ky+4-0].high_texture=62;map1[kx+4-0][ky+5-0].low_texture=63;
map1[kx+4-0][ky+6-0].low_texture=64;

map1[kx+5-0][ky+0-0].high_texture=65;map1[kx+5-0][ky+1-0].high_texture=66;
map1[kx+5-0][ky+2-0].high_texture=67;map1[kx+5-0][ky+3-0].high_texture=68;
map1[kx+5-0][ky+4-0].high_texture=69;map1[kx+5-0][ky+5-0].low_texture=70;
map1[kx+5-0][ky+6-0].low_texture=71;

map1[kx+6-0][ky+0-0].high_texture=72;map1[kx+6-0][ky+1-0].high_texture=73;
map1[kx+6-0][ky+2-0].high_texture=74;map1[kx+6-0][ky+3-0].high_texture=75;
map1[kx+6-0][ky+4-0].low_texture=76;map1[kx+6-0][ky+5-0].low_texture=77;

// The blocked footprint is narrower than the drawn house and starts lower in the outer columns, so
// the hero can walk behind the roof and sides. Changing the art means updating these cells by
// hand.
map1[kx-0][ky+4-0].availablity=0;map1[kx-0][ky+5-0].availablity=0;

map1[kx+1-0][ky+4-0].availablity=0;
map1[kx+1-0][ky+5-0].availablity=0;

map1[kx+2-0][ky+3-0].availablity=0;
map1[kx+2-0][ky+4-0].availablity=0;
map1[kx+2-0][ky+5-0].availablity=0;
map1[kx+2-0][ky+6-0].availablity=0;

map1[kx+3-0][ky+2-0].availablity=0;
map1[kx+3-0][ky+3-0].availablity=0;
map1[kx+3-0][ky+4-0].availablity=0;
map1[kx+3-0][ky+5-0].availablity=0;
map1[kx+3-0][ky+6-0].availablity=0;

map1[kx+4-0][ky+2-0].availablity=0;
map1[kx+4-0][ky+3-0].availablity=0;
map1[kx+4-0][ky+4-0].availablity=0;
map1[kx+4-0][ky+5-0].availablity=0;
map1[kx+4-0][ky+6-0].availablity=0;

map1[kx+5-0][ky+2-0].availablity=0;
map1[kx+5-0][ky+3-0].availablity=0;
map1[kx+5-0][ky+4-0].availablity=0;
map1[kx+5-0][ky+5-0].availablity=0;

map1[kx+6-0][ky+4-0].availablity=0;
map1[kx+6-0][ky+5-0].availablity=0;
}
/**
 * Outdoor map: builds a 35 by 35 area in map1, then runs the play loop until mustexit is set, by
 * '0' in processkeys, by health reaching 0, or at the cave cell. The hero's start cell is not set
 * here; playmap2 leaves herox and heroy at the spawn cell.
 */
public static void playmap1()throws Exception{
// Clears both object layers over the map area, but not grass, which the tiling below overwrites
// for indices 0 to 99.
for(i=1;i<=35;i++)for(j=1;j<=35;j++){
map1[i-0][j-0].high_texture=0;
map1[i-0][j-0].low_texture=0;
}
// Only the inner square 5..30 is walkable. Every cell is blocked first, as map 2 leaves its room
// walkable, so the border ring of 4 cells stays blocked.
for(i=1;i<=100;i++)for(j=1;j<=100;j++)map1[i-0][j-0].availablity=0;
for(i=5;i<=30;i++)for(j=5;j<=30;j++)map1[i-0][j-0].availablity=-1;
// Tiles the ground with a 4 by 4 grass picture made of images 2 to 17: cell (x,y) gets
// 2+(x%4)+4*(y%4). For example, (9,6) is at offset (1,2) in its block and gets 2+1+8=11.
for(i=0;i<=24;i++)for(j=0;j<=24;j++){
map1[i*4-0][j*4-0].grass=2;
map1[i*4+1-0][j*4-0].grass=3;
map1[i*4+2-0][j*4-0].grass=4;
map1[i*4+3-0][j*4-0].grass=5;
map1[i*4-0][j*4+1-0].grass=6;
map1[i*4+1-0][j*4+1-0].grass=7;
map1[i*4+2-0][j*4+1-0].grass=8;
map1[i*4+3-0][j*4+1-0].grass=9;
map1[i*4-0][j*4+2-0].grass=10;
map1[i*4+1-0][j*4+2-0].grass=11;
map1[i*4+2-0][j*4+2-0].grass=12;
map1[i*4+3-0][j*4+2-0].grass=13;
map1[i*4-0][j*4+3-0].grass=14;
map1[i*4+1-0][j*4+3-0].grass=15;
map1[i*4+2-0][j*4+3-0].grass=16;
map1[i*4+3-0][j*4+3-0].grass=17;
}
// Objects are stamped onto the tiled ground; where stamps overlap, the later one overwrites the
// earlier.
addkoster1(6,29);
addhouse1(7,22);
addtree1(11,16);
addtree1(14,19);
addtree1(14,26);
addhouse1(24,24);
addtree1(22,17);
addtree1(17,16);
addtree1(20,13);
addtree1(17,12);
addtree1(7,13);
// Water rectangles come after the objects, replacing grass with animated water and blocking those
// cells.
addwater1(14,22,18,28);
addwater1(17,17,17,22);
addwater1(14,14,17,17);
addwater1(1,14,13,14);
addwater1(14,18,16,21);
// These four cells inside the water get grass images back, while addwater1 left their availablity
// at 0.
map1[16-0][22-0].grass=3;
map1[15-0][22-0].grass=2;
map1[16-0][23-0].grass=7;
map1[15-0][23-0].grass=6;
// The cave entrance image sits at (20,4), outside the walkable 5..30 square; the cell below it,
// (20,5), is the trigger checked in the loop.
map1[20-0][4-0].low_texture=91;
// Path strips: image 81 along row 30, column 20 and row 10 and part of column 9, and image 80 up
// column 20 toward the entrance and east along row 30. At crossings, the later strip overwrites
// the earlier one.
for(i=9;i<=20;i++)map1[i-0][30-0].grass=81;
for(i=10;i<=30;i++)map1[20-0][i-0].grass=81;
for(i=28;i<=30;i++)map1[9-0][i-0].grass=81;
for(i=1;i<=20;i++)map1[i-0][10-0].grass=81;
for(i=4;i<=9;i++)map1[20-0][i-0].grass=80;
for(i=21;i<=30;i++)map1[i-0][30-0].grass=80;
// camx and camy fix where the hero is drawn: (32+camx, 64+camy) becomes (width/2-23, height/2-46).
// On a 176 by 208 screen, camx=33 and camy=-6.
facing=3;mapsize=35;sx=0;sy=0;camx=I.getWidth()/2-23-32;camy=I.getHeight()/2-30-64-16;weather=1;
// One frame: apply keys, draw the scene, then draw the HUD and run the checks before the final
// repaint.
do{processkeys();render();
// Health bar: a red fill 100 px wide and 32*health/100 px high, under the status bar image; health
// 50 gives a 16 px fill.
G.setColor(0x80,0,0);G.fillRect(0,I.getHeight()-32*health/100,100,32);G.drawImage(statusbar,0,I.getHeight()-32,20);
// The wolf follows only while wolfcom is 0 and its last step is finished. Each check re-tests
// wolfismoving, so at most one step starts per frame, with x tried before y. It stops once within
// one cell on an axis: with the hero at x=10 and the wolf at 7, it steps to 8, then 9, then stays.
if(wolfcom==0 & ~wolfismoving!=0){
if(~wolfismoving!=0 && (herox>wolfx+1 & map1[wolfx+1-0][wolfy-0].availablity==-1))
{wolfx++;wolffacing=2;wolfismoving=-1;}
if(~wolfismoving!=0 && (herox<wolfx-1 & map1[wolfx-1-0][wolfy-0].availablity==-1))
{wolfx--;wolffacing=1;wolfismoving=-1;}
if(~wolfismoving!=0 && (heroy>wolfy+1 & map1[wolfx-0][wolfy+1-0].availablity==-1))
{wolfy++;wolffacing=3;wolfismoving=-1;}
if(~wolfismoving!=0 && (heroy<wolfy-1 & map1[wolfx-0][wolfy-1-0].availablity==-1))
{wolfy--;wolffacing=4;wolfismoving=-1;}
}
G.setColor(0xff,0xff,0xff);
// Debug readout of the hero and wolf cells.
G.drawString("X: "+herox+" Y: "+heroy+" WX: "+wolfx+" WY: "+wolfy,0,0,20);
G.drawString("Health: "+health,0,15,20);
// Standing on (17,25) or (18,25) costs 1 health per frame.
if(herox==17 & heroy==25)health--;
if(herox==18 & heroy==25)health--;
// Only exactly 0 ends the loop here; nextmap is left as it is.
if(health==0)mustexit=-1;
// Reaching this cell plays the closing scene. nextmap 0 then returns to mainloop's exit screen.
if(herox==20 & heroy==5){
startscene();
dialoghero("Похоже, это","та самая","пещера.",4000);
endscene();
G.setColor(0,0,0);G.fillRect(0,0,I.getWidth(),I.getHeight());
G.setColor(0xff,0xff,0xff);Lib_font32.drawstring("to be continued...",I.getWidth()/2-Lib_font32.textwidth("to be continued...")/2,I.getHeight()/2-Lib_font32.textheight()/2);
T.repaint();T.serviceRepaints();Thread.sleep(5000);
mustexit=-1;nextmap=0;
}
T.repaint();T.serviceRepaints();
}while(mustexit==0);
}
/**
 * House map: builds a small room, plays the opening cutscene once, then loops until the hero
 * reaches the door cell (1,1). That cell sets nextmap to 1 and places the hero for playmap1.
 */
public static void playmap2()throws Exception{
showprogress(0);
// Clears all three layers over 1..35, since playmap1 may already have filled them.
for(i=1;i<=35;i++)for(j=1;j<=35;j++){
map1[i-0][j-0].high_texture=0;
map1[i-0][j-0].low_texture=0;
map1[i-0][j-0].grass=0;
}
for(i=1;i<=100;i++)for(j=1;j<=100;j++)map1[i-0][j-0].availablity=0;
// The room is columns 2..6 and rows 1..6 of floor image 88, all walkable; every other cell stays
// blocked.
for(i=2;i<=6;i++)for(j=1;j<=6;j++)map1[i-0][j-0].availablity=-1;
for(i=2;i<=6;i++)for(j=1;j<=6;j++)map1[i-0][j-0].grass=88;
// (1,1) is the only walkable cell outside the room, and stepping onto it leaves the map.
map1[1-0][1-0].availablity=-1;
map1[1-0][1-0].grass=88;
showprogress(50);
// A low-layer object at (4,5),(5,5) and a blocking table at (3,4),(4,4).
addkoster1(4,5);
addstol1(3,4);
showprogress(100);
// mapsize 6 limits drawing to the room. The wolf is parked at (100,100), outside the drawn area,
// and wolfishere 0 makes '*' and '#' do nothing here.
mapsize=6;sx=0;sy=0;camx=I.getWidth()/2-23-32;camy=I.getHeight()/2-30-64-16;wolfx=100;wolfy=100;wolffacing=2;wolfismoving=0;wolfishere=0;weather=0;
// The cutscene runs only while scenekartaplayed is 0 and then sets it to -1, so entering this map
// again skips it.
if(~scenekartaplayed!=0){
scenekartaplayed=-1;herox=3;heroy=2;facing=3;
startscene();
// After the first line the hero takes one step down. The seven renders that follow draw frames 1
// to 6 and one standing frame, with the letterbox bars kept on.
dialoghero("Вот я и","проснулся.","",4000);heroy++;ismoving=-1;facing=3;state=1;
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
dialoghero("Что это за","пожелтевший","листок?",4000);
dialoghero("Карта?","","",4000);
dialoghero("Но...как она","могла","появиться",4000);
dialoghero("у меня на","столе, если","в дом зайти",4000);
dialoghero("никто не","мог?..","",4000);
dialoghero("Черт, да это","же карта","клада!",4000);
dialoghero("И я был бы","глупцом,","если бы не",4000);
dialoghero("попытался","отыскать его...","",4000);
dialoghero("Что это за","подпись","внизу?",4000);
dialoghero("Л.рд.бар...","Проклятье!","",4000);
dialoghero("Ничего не","разобрать.","",4000);
dialoghero("Этой карте,","наверное,","много лет.",4000);
dialoghero("Впрочем,","какая","разница.",4000);
dialoghero("Деньги мне","нужны.","",4000);
dialoghero("Надо найти","этот клад.","",4000);
dialoghero("Так..пещера","на севере,","кажется...",4000);
dialoghero("Ну что ж,","тогда","вперед!",4000);
// Scripted walk to the door: left to (2,3), then up twice to (2,1), six renders per step; each
// sixth frame ends the move.
herox--;ismoving=-1;facing=1;state=1;
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
heroy--;ismoving=-1;facing=4;state=1;
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
heroy--;ismoving=-1;facing=4;state=1;
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
render();drawscenedecorations();T.repaint();T.serviceRepaints();
endscene();
}
// Play loop: the same frame as playmap1, without the wolf logic or health effects.
do{processkeys();render();
G.setColor(0x80,0,0);G.fillRect(0,I.getHeight()-32*health/100,100,32);G.drawImage(statusbar,0,I.getHeight()-32,20);
G.setColor(0xff,0xff,0xff);
G.drawString("X: "+herox+" Y: "+heroy+" WX: "+wolfx+" WY: "+wolfy,0,0,20);
G.drawString("Health: "+health,0,15,20);
T.repaint();T.serviceRepaints();
// The check runs after processkeys has moved the hero, so it fires on the first frame of the step
// onto (1,1). The hero is placed at (8,30) for playmap1 already marked as moving.
if(herox==1 & heroy==1){
mustexit=-1;nextmap=1;herox=8;heroy=30;facing=3;ismoving=-1;
}
}while(mustexit==0);
}
/**
 * Runs the whole game: resets all state, loads images behind a progress bar, shows the scrolling
 * title and the start screen, runs maps until nextmap is 0, then shows an exit screen and calls
 * destroyApp on FW.fw.
 */
public static void mainloop()throws Exception{ //MAIN LOOP
////////////////////reset all
RNG=new Random();
    // IC slots 0 and 1 serve as counters for the map and image fills below.
    IC=new int[25];
    KC=KP=0;
    logo=Image.createImage(1,1);
    logo2=Image.createImage(1,1);
    logo3=Image.createImage(1,1);
    logostate=0;
    // 101 by 101 cells, so map coordinates 1..100 can be used directly; the grass tiling in
    // playmap1 also writes row and column 0.
    map1=new Cell[101][101];
    IC[0]=0;do{
    IC[1]=0;do{map1[IC[0]][IC[1]]=new Cell();IC[1]++;}while(IC[1]<=100);IC[0]++;}while(IC[0]<=100);
    // Every image slot starts as a 1x1 image. Slots not loaded below keep it, so a map cell
    // holding an unloaded index draws that 1x1 image.
    img=new Image[101];
    IC[0]=0;do{img[IC[0]]=Image.createImage(1,1);IC[0]++;}while(IC[0]<=100);
    f=e=g=r=m=p=u=mapsize=0;
    // Each image field gets a 1x1 placeholder before the real loads further down.
    emptyweapon=Image.createImage(1,1);
    emptybody  =Image.createImage(1,1);
    emptyfoot  =Image.createImage(1,1);
    emptyhand  =Image.createImage(1,1);
    emptyhat   =Image.createImage(1,1);
    emptyneck  =Image.createImage(1,1);
    emptyring  =Image.createImage(1,1);
    emptywaist =Image.createImage(1,1);
itemslot   =Image.createImage(1,1);
    cursor =Image.createImage(1,1);
    fakeld=Image.createImage(1,1);
    fakel1=Image.createImage(1,1);
    fakel2=Image.createImage(1,1);
    fakel3=Image.createImage(1,1);
    fakel4=Image.createImage(1,1);
    fakel5=Image.createImage(1,1);
    nil=Image.createImage(1,1);
    herol=Image.createImage(1,1);
    heror=Image.createImage(1,1);
    herou=Image.createImage(1,1);
    herod=Image.createImage(1,1);
    herol1=Image.createImage(1,1);
    herol2=Image.createImage(1,1);
    herol3=Image.createImage(1,1);
    herol4=Image.createImage(1,1);
    herol5=Image.createImage(1,1);
    herol6=Image.createImage(1,1);
    heror1=Image.createImage(1,1);
    heror2=Image.createImage(1,1);
    heror3=Image.createImage(1,1);
    heror4=Image.createImage(1,1);
    heror5=Image.createImage(1,1);
    heror6=Image.createImage(1,1);
    herod1=Image.createImage(1,1);
    herod2=Image.createImage(1,1);
    herod3=Image.createImage(1,1);
    herod4=Image.createImage(1,1);
    herod5=Image.createImage(1,1);
    herod6=Image.createImage(1,1);
    herou1=Image.createImage(1,1);
    herou2=Image.createImage(1,1);
    herou3=Image.createImage(1,1);
    herou4=Image.createImage(1,1);
    herou5=Image.createImage(1,1);
    herou6=Image.createImage(1,1);
    ghost=Image.createImage(1,1);
    statusbar=Image.createImage(1,1);
    wolfl=Image.createImage(1,1);
    wolfr=Image.createImage(1,1);
    wolfu=Image.createImage(1,1);
    wolfd=Image.createImage(1,1);
    wolfl1=Image.createImage(1,1);
    wolfl2=Image.createImage(1,1);
    wolfl3=Image.createImage(1,1);
    wolfl4=Image.createImage(1,1);
    wolfl5=Image.createImage(1,1);
    wolfl6=Image.createImage(1,1);
    wolfr1=Image.createImage(1,1);
    wolfr2=Image.createImage(1,1);
    wolfr3=Image.createImage(1,1);
    wolfr4=Image.createImage(1,1);
    wolfr5=Image.createImage(1,1);
    wolfr6=Image.createImage(1,1);
    wolfd1=Image.createImage(1,1);
    wolfd2=Image.createImage(1,1);
    wolfd3=Image.createImage(1,1);
    wolfd4=Image.createImage(1,1);
    wolfd5=Image.createImage(1,1);
    wolfd6=Image.createImage(1,1);
    wolfu1=Image.createImage(1,1);
    wolfu2=Image.createImage(1,1);
    wolfu3=Image.createImage(1,1);
    wolfu4=Image.createImage(1,1);
    wolfu5=Image.createImage(1,1);
    wolfu6=Image.createImage(1,1);
    darksky=Image.createImage(1,1);
darkhouse=Image.createImage(1,1);
darkgrass=Image.createImage(1,1);
molnia1 =Image.createImage(1,1);
molnia2 =Image.createImage(1,1);
molnia3 =Image.createImage(1,1);
    // Resets positions, animation state and counters; every 0-or--1 flag starts at 0, meaning
    // false.
    keycode=i=j=sx=sy=camx=camy=herox=heroy=wolfx=wolfy=0;
    ismoving=wolfismoving=0;
    facing=wolffacing=state=wolfstate=health=visx=visy=0;
    scenewolfplayed=scenehouseplayed=sceneprizrakplayed=scenekartaplayed=wolfcom=loading=wolfishere=weather=0;
mustexit=0;
nextmap=0;
ss=Image.createImage(1,1);
    // The logo must be loaded before the first showprogress, which draws it.
    logo=Image.createImage("/Title Fire1.png");
    logo2=Image.createImage("/Title Fire2.png");
    logo3=Image.createImage("/Title Fire3.png");
        // The font must be set up before showprogress, which draws its label with Lib_font32.
        Lib_font32.init(1);
    Lib_font32.font(0);
    Lib_font32.loadfont("Verdana_11D");
// Progress values are fixed steps, not measured: 12 to 60 during these loads, then 68 to 100 after
// most of the images.
showprogress(12);
    darksky=Image.createImage("/DarkSky.png");
showprogress(20);
    darkhouse=Image.createImage("/HATA TITLE1 good4.png");
showprogress(28);
    darkgrass=Image.createImage("/darkgrass.png");
showprogress(36);
    molnia1=Image.createImage("/molnia1.png");
showprogress(44);
    molnia2=Image.createImage("/molnia2.png");
showprogress(52);
    molnia3=Image.createImage("/molnia3.png");
showprogress(60);
    emptyweapon=Image.createImage("/weapon.png");
    emptybody  =Image.createImage("/body.png");
    emptyfoot  =Image.createImage("/foot.png");
    emptyhand  =Image.createImage("/hand.png");
    emptyhat   =Image.createImage("/hat.png");
    emptyneck  =Image.createImage("/neck.png");
    emptyring  =Image.createImage("/ring.png");
    emptywaist =Image.createImage("/waist.png");
itemslot    =Image.createImage("/itemslot.png");
    cursor =Image.createImage("/cursor.png");
    // The img slot numbers are the values stored in map cells: 2..17 grass, 18..30 tree, 33..34
    // and 89..90 objects, 35..77 house, 80..81 paths, 82..86 water, 88 floor and 91 cave entrance.
    // Slot 78 is the dialog portrait.
    img[0-0]     =Image.createImage("/nil.png");
    img[78-0]=Image.createImage("/Hero Face.png");
    img[79-0]=Image.createImage("/Voolf Face.png");
    img[2-0]     =Image.createImage("/texturetrava11.png");
    img[2+1-0]   =Image.createImage("/texturetrava21.png");
    img[2+1+1-0] =Image.createImage("/texturetrava31.png");
    img[2+1+1+1-0] =Image.createImage("/texturetrava41.png");
    img[6-0]     =Image.createImage("/texturetrava12.png");
    img[6+1-0]   =Image.createImage("/texturetrava22.png");
    img[6+1+1-0] =Image.createImage("/texturetrava32.png");
    img[6+1+1+1-0] =Image.createImage("/texturetrava42.png");
    img[10-0]    =Image.createImage("/texturetrava13.png");
    img[10+1-0]  =Image.createImage("/texturetrava23.png");
    img[10+1+1-0]=Image.createImage("/texturetrava33.png");
    img[10+1+1+1-0]=Image.createImage("/texturetrava43.png");
    img[14-0]    =Image.createImage("/texturetrava14.png");
    img[14+1-0]  =Image.createImage("/texturetrava24.png");
    img[14+1+1-0]=Image.createImage("/texturetrava34.png");
    img[14+1+1+1-0]=Image.createImage("/texturetrava44.png");
    img[80-0]=Image.createImage("/Ground tropa.png");
    img[81-0]=Image.createImage("/Stone tropa.png");
    img[18-0]=Image.createImage("/Tree12.png");
img[19-0]=Image.createImage("/Tree13.png");
img[20-0]=Image.createImage("/Tree21.png");
img[21-0]=Image.createImage("/Tree22.png");
img[22-0]=Image.createImage("/Tree23.png");
img[23-0]=Image.createImage("/Tree24.png");
img[24-0]=Image.createImage("/Tree31.png");
img[25-0]=Image.createImage("/Tree32.png");
img[26-0]=Image.createImage("/Tree33.png");
img[27-0]=Image.createImage("/Tree34.png");
img[28-0]=Image.createImage("/Tree41.png");
img[29-0]=Image.createImage("/Tree42.png");
img[30-0]=Image.createImage("/Tree43.png");
img[31-0]=Image.createImage("/Brevno prostoe 11.png");
img[32-0]=Image.createImage("/Brevno prostoe 12.png");
img[33-0]=Image.createImage("/Koster11.png");
img[34-0]=Image.createImage("/Koster21.png");
img[35-0]=Image.createImage("/Hata13.png");
img[36-0]=Image.createImage("/Hata14.png");
img[37-0]=Image.createImage("/Hata15.png");
img[38-0]=Image.createImage("/Hata16.png");
img[39-0]=Image.createImage("/Hata22.png");
img[40-0]=Image.createImage("/Hata23.png");
img[41-0]=Image.createImage("/Hata24.png");
img[42-0]=Image.createImage("/Hata25.png");
img[43-0]=Image.createImage("/Hata26.png");
img[44-0]=Image.createImage("/Hata27.png");
img[45-0]=Image.createImage("/Hata32.png");
img[46-0]=Image.createImage("/Hata33.png");
img[47-0]=Image.createImage("/Hata34.png");
img[48-0]=Image.createImage("/Hata35.png");
img[49-0]=Image.createImage("/Hata36.png");
img[50-0]=Image.createImage("/Hata37.png");
img[51-0]=Image.createImage("/Hata41.png");
img[52-0]=Image.createImage("/Hata42.png");
img[53-0]=Image.createImage("/Hata43.png");
img[54-0]=Image.createImage("/Hata44.png");
img[55-0]=Image.createImage("/Hata45.png");
img[56-0]=Image.createImage("/Hata46.png");
img[57-0]=Image.createImage("/Hata47.png");
img[58-0]=Image.createImage("/Hata51.png");
img[59-0]=Image.createImage("/Hata52.png");
img[60-0]=Image.createImage("/Hata53.png");
img[61-0]=Image.createImage("/Hata54.png");
img[62-0]=Image.createImage("/Hata55.png");
img[63-0]=Image.createImage("/Hata56.png");
img[64-0]=Image.createImage("/Hata57.png");
img[65-0]=Image.createImage("/Hata61.png");
img[66-0]=Image.createImage("/Hata62.png");
img[67-0]=Image.createImage("/Hata63.png");
img[68-0]=Image.createImage("/Hata64.png");
img[69-0]=Image.createImage("/Hata65.png");
img[70-0]=Image.createImage("/Hata66.png");
img[71-0]=Image.createImage("/Hata67.png");
img[72-0]=Image.createImage("/Hata71.png");
img[73-0]=Image.createImage("/Hata72.png");
img[74-0]=Image.createImage("/Hata73.png");
img[75-0]=Image.createImage("/Hata74.png");
img[76-0]=Image.createImage("/Hata75.png");
img[77-0]=Image.createImage("/Hata76.png");
statusbar=Image.createImage("/BAR.png");
    img[1-0]=Image.createImage("/Volk stay left.png");
    herol=Image.createImage("/7.png");
    heror=Image.createImage("/14.png");
    herod=Image.createImage("/hero_still.png");
    herou=Image.createImage("/28.png");
    wolfl=Image.createImage("/Volk stay left.png");
wolfr=Image.createImage("/Volk stay right.png");
wolfd=Image.createImage("/Volkrun stay down.png");
wolfu=Image.createImage("/Volk stay up.png");
    herol1=Image.createImage("/1.png");
    herol2=Image.createImage("/2.png");
    herol3=Image.createImage("/3.png");
    herol4=Image.createImage("/4.png");
    herol5=Image.createImage("/5.png");
    herol6=Image.createImage("/6.png");
    wolfl1=Image.createImage("/lVolkrun1.png");
wolfl2=Image.createImage("/lVolkrun2.png");
wolfl3=Image.createImage("/lVolkrun3.png");
wolfl4=Image.createImage("/lVolkrun4.png");
wolfl5=Image.createImage("/lVolkrun5.png");
wolfl6=Image.createImage("/lVolkrun6.png");
    heror1=Image.createImage("/8.png");
    heror2=Image.createImage("/9.png");
    heror3=Image.createImage("/10.png");
    heror4=Image.createImage("/11.png");
    heror5=Image.createImage("/12.png");
    heror6=Image.createImage("/13.png");
    wolfr1=Image.createImage("/rVolkrun1.png");
wolfr2=Image.createImage("/rVolkrun2.png");
wolfr3=Image.createImage("/rVolkrun3.png");
wolfr4=Image.createImage("/rVolkrun4.png");
wolfr5=Image.createImage("/rVolkrun5.png");
wolfr6=Image.createImage("/rVolkrun6.png");
    herod1=Image.createImage("/15.png");
    herod2=Image.createImage("/16.png");
    herod3=Image.createImage("/17.png");
    herod4=Image.createImage("/18.png");
    herod5=Image.createImage("/19.png");
    herod6=Image.createImage("/20.png");
    wolfd1=Image.createImage("/Volkrun1.png");
wolfd2=Image.createImage("/Volkrun2.png");
wolfd3=Image.createImage("/Volkrun3.png");
wolfd4=Image.createImage("/Volkrun4.png");
wolfd5=Image.createImage("/Volkrun5.png");
wolfd6=Image.createImage("/Volkrun6.png");
    herou1=Image.createImage("/22.png");
    herou2=Image.createImage("/23.png");
    herou3=Image.createImage("/24.png");
    herou4=Image.createImage("/25.png");
    herou5=Image.createImage("/26.png");
    herou6=Image.createImage("/27.png");
    wolfu1=Image.createImage("/uVolkrun1.png");
wolfu2=Image.createImage("/uVolkrun2.png");
wolfu3=Image.createImage("/uVolkrun3.png");
wolfu4=Image.createImage("/uVolkrun4.png");
wolfu5=Image.createImage("/uVolkrun5.png");
wolfu6=Image.createImage("/uVolkrun6.png");
    ghost=Image.createImage("/ghost.png");
Lib_alpha.settransparentcolor(0,0,0);
ghost=Lib_alpha.setopaque(ghost,0xff);
ghost=Lib_alpha.setopaque(ghost,0x80);
    // Slots 82 to 86 are the water frames that render cycles through.
    img[82-0]=Image.createImage("/water1.png");
    img[83-0]=Image.createImage("/water2.png");
    img[84-0]=Image.createImage("/water3.png");
    img[85-0]=Image.createImage("/water4.png");
    img[86-0]=Image.createImage("/water5.png");
    img[87-0]=Image.createImage("/water6.png");
    img[89-0]=Image.createImage("/stol1.png");
    img[90-0]=Image.createImage("/stol2.png");
    img[92-0]=Image.createImage("/rock1.png");
    img[93-0]=Image.createImage("/rock2.png");
    img[94-0]=Image.createImage("/rock3.png");
    img[91-0]=Image.createImage("/vhod v pesheru.png");
    img[88-0]=Image.createImage("/pol_derev.png");
fakeld=Image.createImage("/Fakel0.png");
showprogress(68);
fakel1=Image.createImage("/Fakel1.png");
showprogress(76);
fakel2=Image.createImage("/Fakel2.png");
showprogress(84);
fakel3=Image.createImage("/Fakel3.png");
showprogress(92);
fakel4=Image.createImage("/Fakel4.png");
showprogress(100);
fakel5=Image.createImage("/Fakel5.png");
// Title scroll: f starts at the screen height and drops 1 per frame, lifting the house and grass,
// while e counts frames for the lightning.
f=I.getHeight();e=0;
int key;
do{f--;e++;
// The sky moves at half speed (f/2-height), giving parallax; the grass sits 40 px below the top of
// the house image.
G.drawImage(darksky,0,f/2-I.getHeight(),20);G.drawImage(darkgrass,0,f+40,20);G.drawImage(darkhouse,0,f,20);
G.setColor(0x80,0x80,0x80);
// p cycles 1..5 for the torch flame and is reset to 0 on the fifth frame; the torch base is drawn
// every frame.
p++;G.drawImage(fakeld,I.getWidth()-32,f+56,20);
if(p==1)G.drawImage(fakel1,I.getWidth()-32,f+24,20);
if(p==2)G.drawImage(fakel2,I.getWidth()-32,f+24,20);
if(p==3)G.drawImage(fakel3,I.getWidth()-32,f+24,20);
if(p==4)G.drawImage(fakel4,I.getWidth()-32,f+24,20);
if(p==5)G.drawImage(fakel5,I.getWidth()-32,f+24,20);
if(p==5)p=0;
// Same rain streaks as in render, in the grey colour set just above.
for(r=1; r<=I.getHeight(); r++){g=(RNG.nextInt()&0x7FFFFFFF)%I.getWidth();G.fillRect(g,r,1,1);G.fillRect(g,r+1,1,1);G.fillRect(g,r+2,1,1);G.fillRect(g,r+3,1,1);G.fillRect(g,r+4,1,1);}
T.repaint();T.serviceRepaints();
// Lightning strikes at e 25 and 75, after which e restarts at 0, so strikes fall on frames 25, 75,
// 100, 150, 175 and so on. A strike shows the bolt at a random x in 0..width-53 for 100 ms, then a
// white flash with the bolt for 200 ms, then redraws the sky and house around it.
if(e==25 | e==75){g=(RNG.nextInt()&0x7FFFFFFF)%(I.getWidth()-52);G.drawImage(molnia1,g,0,20);T.repaint();T.serviceRepaints();Thread.sleep(100);
G.setColor(255,255,255);G.fillRect(0,0,I.getWidth(),I.getHeight());G.drawImage(molnia1,g,0,20);T.repaint();T.serviceRepaints();Thread.sleep(200);
G.drawImage(darksky,0,(f-I.getHeight()*2)/2,20);G.drawImage(darkhouse,0,f,20);G.drawImage(molnia1,g,0,20);T.repaint();T.serviceRepaints();
if(e==75)e=0;}
Thread.sleep(50);
// The scroll ends after 88 frames, when f reaches height-88, or earlier while FIRE is held in KP.
key=KP;
}while(!(f==I.getHeight()-88 | (key!=0?T.getGameAction(key):0)==FIRE));
// The press that cut the scroll short is taken here; only a new FIRE starts the game.
KC=0;do{
// The start screen repeats the final title frame, with credits timed by m.
G.drawImage(darksky,0,f/2-I.getHeight(),20);G.drawImage(darkgrass,0,f+40,20);G.drawImage(darkhouse,0,f,20);
G.setColor(0x80,0x80,0x80);
for(r=1; r<=I.getHeight(); r++){g=(RNG.nextInt()&0x7FFFFFFF)%I.getWidth();G.fillRect(g,r,1,1);G.fillRect(g,r+1,1,1);G.fillRect(g,r+2,1,1);G.fillRect(g,r+3,1,1);G.fillRect(g,r+4,1,1);}
// m counts frames: the first credit shows on frames 1 to 24, the second text on 51 to 74, and the
// start prompt from frame 101 on.
m++;
if(m<25)Lib_font32.drawstring("Example Team",I.getWidth()/2-Lib_font32.textwidth("Example Team")/2,75);
if(m>50 & m<75)Lib_font32.drawstring("presents",I.getWidth()/2-Lib_font32.textwidth("presents")/2,75);
if(m>100)Lib_font32.drawstring("Press 5 to start",I.getWidth()/2-Lib_font32.textwidth("Press 5 to start")/2,75);
p++;G.drawImage(fakeld,I.getWidth()-32,f+56,20);
if(p==1)G.drawImage(fakel1,I.getWidth()-32,f+24,20);
if(p==2)G.drawImage(fakel2,I.getWidth()-32,f+24,20);
if(p==3)G.drawImage(fakel3,I.getWidth()-32,f+24,20);
if(p==4)G.drawImage(fakel4,I.getWidth()-32,f+24,20);
if(p==5)G.drawImage(fakel5,I.getWidth()-32,f+24,20);
if(p==5)p=0;
T.repaint();T.serviceRepaints();
e++;if(e==25 | e==75){g=(RNG.nextInt()&0x7FFFFFFF)%(I.getWidth()-52);G.drawImage(molnia1,g,0,20);T.repaint();T.serviceRepaints();Thread.sleep(100);
G.setColor(255,255,255);G.fillRect(0,0,I.getWidth(),I.getHeight());G.drawImage(molnia1,g,0,20);T.repaint();T.serviceRepaints();Thread.sleep(200);
G.drawImage(darksky,0,(f-I.getHeight()*2)/2,20);G.drawImage(darkhouse,0,f,20);G.drawImage(molnia1,g,0,20);T.repaint();T.serviceRepaints();
if(e==75)e=0;}
Thread.sleep(50);
// Reads KC, the latched press, rather than KP.
key=KC;
}while((key!=0?T.getGameAction(key):0)!=FIRE);
// The game starts in the house map (nextmap 2). On first entry the house cutscene replaces these
// hero coordinates.
showprogress(1);nextmap=2;
// visx and visy are the half-size of the drawn tile window: on a 176 px wide screen
// visx=176/64+5=7, so render draws 15 columns around the hero.
herox=2;heroy=1;wolfx=100;wolfy=100;visx=I.getWidth()/64+5;visy=I.getHeight()/64+5;
// wolfcom 1 starts the wolf staying put.
scenekartaplayed=0;health=100;weather=0;wolfishere=0;wolfcom=1;
// Each map method returns once mustexit is set. mustexit is cleared after each call so the next
// map can run, and the loop ends when a map leaves nextmap at 0.
do{ if(nextmap==1)playmap1();mustexit=0;
    if(nextmap==2)playmap2();mustexit=0;
}while(nextmap!=0);
// Exit screen: the title frame with an exit prompt, shown until FIRE is held.
do{
G.drawImage(darksky,0,f/2-I.getHeight(),20);G.drawImage(darkgrass,0,f+40,20);G.drawImage(darkhouse,0,f,20);
G.setColor(0x80,0x80,0x80);
for(r=1; r<=I.getHeight(); r++){g=(RNG.nextInt()&0x7FFFFFFF)%I.getWidth();G.fillRect(g,r,1,1);G.fillRect(g,r+1,1,1);G.fillRect(g,r+2,1,1);G.fillRect(g,r+3,1,1);G.fillRect(g,r+4,1,1);}
m++;
Lib_font32.drawstring("Press 5 to exit",I.getWidth()/2-Lib_font32.textwidth("Press 5 to exit")/2,75);
p++;G.drawImage(fakeld,I.getWidth()-32,f+56,20);
if(p==1)G.drawImage(fakel1,I.getWidth()-32,f+24,20);
if(p==2)G.drawImage(fakel2,I.getWidth()-32,f+24,20);
if(p==3)G.drawImage(fakel3,I.getWidth()-32,f+24,20);
if(p==4)G.drawImage(fakel4,I.getWidth()-32,f+24,20);
if(p==5)G.drawImage(fakel5,I.getWidth()-32,f+24,20);
if(p==5)p=0;
T.repaint();T.serviceRepaints();
e++;if(e==25 | e==75){g=(RNG.nextInt()&0x7FFFFFFF)%(I.getWidth()-52);G.drawImage(molnia1,g,0,20);T.repaint();T.serviceRepaints();Thread.sleep(100);
G.setColor(255,255,255);G.fillRect(0,0,I.getWidth(),I.getHeight());G.drawImage(molnia1,g,0,20);T.repaint();T.serviceRepaints();Thread.sleep(200);
G.drawImage(darksky,0,(f-I.getHeight()*2)/2,20);G.drawImage(darkhouse,0,f,20);G.drawImage(molnia1,g,0,20);T.repaint();T.serviceRepaints();
if(e==75)e=0;}
Thread.sleep(50);
// Reads KP, so a key already held when this screen appears ends it at once.
key=KP;
}while((key!=0?T.getGameAction(key):0)!=FIRE);
    // Calls destroyApp(true) on FW.fw once the exit screen is left.
    FW.fw.destroyApp(true);
}

}
