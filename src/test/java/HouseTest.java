/*
 * Plays one game from start to finish through Play, so the tests run in their @Order sequence and
 * share the emulator and M's static state. A test that fails leaves the next one in the wrong
 * screen. Title and captions show as M.f falling and M.m rising. Two FIRE presses reach the house:
 * nextmap 2 and health 100. After the intro come the HUD and walking checks, then '0' for the exit
 * screen and FIRE to close the MIDlet.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.microemu.MIDletBridge;

/** One game: the title, the house and its intro, walking, '0' to the exit screen and FIRE there. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HouseTest{

@Test @Order(1)
void hostShowsTheCanvasAndLoadingReachesTheTitle()throws Exception{
Play.start();
assertSame(M.T,Display.getDisplay(FW.fw).getCurrent());
int f=M.f;
assertTrue(Play.until(()->M.f<f,1000),"the title scrolls");
}

@Test @Order(2)
void fireCutsTheTitleShortAndFireAgainStartsTheGameInTheHouse()throws Exception{
M.T.keyPressed(Play.FIRE);
assertTrue(Play.until(()->M.m>0,2000),"FIRE ends the scroll");
// FIRE stays held after the scroll ends, so this checks that one press does only one thing.
Thread.sleep(150);
M.T.keyReleased(Play.FIRE);
int f=M.f,m=M.m;
Thread.sleep(300);
assertEquals(f,M.f,"the scroll stopped");
assertTrue(M.m>m,"the captions run");
assertEquals(0,M.nextmap,"the held FIRE did not start the game");
// bar is where a half-full loading bar ends: with W 240 it is 120, so pixel 119 on the bottom row
// is red and 120 is black.
int bar=Play.W*50/100;
assertTrue(Play.paints(px->Play.at(px,bar-1,Play.H-1)==0xff0000&Play.at(px,bar,Play.H-1)==Play.BLACK
&Play.other(px,bar,Play.H-20,Play.W-bar,20,Play.BLACK)>10,
()->Play.press(Play.FIRE,150),3000),"the house loads behind a red bar, half way at 50%, with its text");
assertEquals(2,M.nextmap);
assertEquals(100,M.health);
}

@Test @Order(3)
void introPlaysOnceWithTheHerosLinesAndLeavesHimAtTwoOne()throws Exception{
// The first line beside the portrait box, dialoghero(...,4000), runs 4000/50 frames; the hero steps after it.
int[] frames={0};
// Counts the frames that show the portrait box and passes on the first frame after them, so the
// count is the first line's whole length.
assertTrue(Play.paints(px->{if(Play.dialog(px)&Play.at(px,1,Play.H-38)==Play.GREY){frames[0]++;return false;}return frames[0]>0;},
()->{},10000));
assertEquals(80,frames[0]);
assertTrue(Play.paints(Play::map,()->{},100000),"play goes on after the intro");
assertEquals(-1,M.scenekartaplayed);
assertEquals(2,M.herox);
assertEquals(1,M.heroy);
}

@Test @Order(4)
void directionsMoveOneCellAndBlockedCellsHoldTheHero()throws Exception{
// Draws the expected HUD text in white on black with the host's font, at the same place as the
// game's.
Image hud=Image.createImage(Play.W,30);
Graphics g=hud.getGraphics();
g.setColor(0);g.fillRect(0,0,Play.W,30);g.setColor(Play.WHITE);
g.drawString("X: 2 Y: 1 WX: 100 WY: 100",0,0,20);g.drawString("Health: 100",0,15,20);
int[] text=new int[Play.W*30];
hud.getRGB(text,0,Play.W,0,0,Play.W,30);
// Only the reference's non-black pixels are compared, so the HUD background is not checked.
assertTrue(Play.paints(px->{for(int n=0;n<text.length;n++)if((text[n]&0xffffff)!=0&(px[n]&0xffffff)!=(text[n]&0xffffff))return false;return Play.map(px);},()->{},2000),"the HUD");
// The table stands at (3,4) and (4,4); above row 1 is the map's edge.
int[][] walk={{Play.DOWN,2,2},{Play.RIGHT,3,2},{Play.DOWN,3,3},{Play.DOWN,3,3},{Play.UP,3,2},{Play.LEFT,2,2},{Play.UP,2,1},{Play.UP,2,1}};
// Each row holds a key and the expected x and y. A blocked step leaves them unchanged, as DOWN
// from (3,3) does against the table at (3,4).
for(int[] s:walk){
Play.step(s[0]);
assertEquals(s[1]+","+s[2],M.herox+","+M.heroy,"after key "+s[0]);
}
}

@Test @Order(5)
void zeroEndsTheMapAtOnceForTheExitScreen()throws Exception{
Play.press('0',150);
assertTrue(Play.until(()->M.nextmap==0,1000));
int m=M.m;
assertTrue(Play.until(()->M.m>m+3,2000),"the exit screen runs");
}

@Test @Order(6)
void fireOnTheExitScreenTellsTheHostTheMidletIsDestroyed()throws Exception{
Play.press(Play.FIRE,150);
// After notifyDestroyed the bridge no longer holds a context for FW.fw.
assertTrue(Play.until(()->MIDletBridge.getMIDletContext(FW.fw)==null,2000));
}
}
