/**
 * One cell of a map. availablity is 0 when the cell is blocked and -1 when the hero may walk in;
 * the texture fields hold an index into M.img, 0 for none. A new cell is blocked and bare.
 */
public class Cell{
/**
 * Java zeroes int fields, which is why a new cell is blocked and bare.
 */
public int grass,low_texture,high_texture,availablity;
}
