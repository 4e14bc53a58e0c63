/*
 * Draws a panel's image through a color-level overlay picked by the panel's background color, with
 * the color-to-level table and default level held statically and shared by every instance. The
 * first constructed panel parses Settings.overlayLevels into that table once. placeOverlay and
 * refreshOverlay create the overlay lazily and later update it, applyBackground re-tints or
 * removes it, and setSize pushes the image to it when the size changes. paintComponent draws
 * through the overlay when one exists, and release disposes it. A level of 255 means no overlay at
 * all.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

class LevelOverlayPanel extends WindowPanel
{

    LevelOverlayPanel()
    {
        overlay = null;
		// The static flag is cleared after the first run, so settings are read only once per class
		// load. For example, "300" gives 300&0xff = 44 as the default, "255" leaves the default
		// unchanged, and a non-numeric string goes to parseLevels.
		if (initialized) {
		    if(Settings.overlayLevels != null) {
		    	String defaults = Settings.overlayLevels;
		    	try {
		    	    int nParsed = Integer.parseInt(defaults);
		    	    if ((nParsed&0xff) != 255)
		                setDefaultLevel(nParsed&0xff);
		        }
		        catch (Exception e) {
		        	parseLevels(defaults);
		        }
		    }
		    initialized = false;
		} 
    }

    static void setDefaultLevel(int n)
    {
        defaultLevel = n;
    }

    // A single number sets the default level, otherwise the tokens are pairs of background color and level.
    static void parseLevels(String levels)
    {
        byte aBuffer[] = levels.getBytes();
        // Runs of space, comma and colon collapse into one separator, so "16711680:40, 65280 255"
        // yields the tokens 16711680, 40, 65280 and 255. These map 16711680 to 40 and 65280 to
        // 255, and the default becomes 255.
        int nLength = aBuffer.length, nByte=0, nPos=0;
        Vector aKeySet=new Vector();
 
        // Any exception stops tokenizing, and the tokens gathered so far are still used.
        try {
            for(;nPos<nLength;nPos++)
                if(aBuffer[nPos]==' ' || aBuffer[nPos]==',' || aBuffer[nPos]==':' ) { 
                    aKeySet.addElement(parseLevel(aBuffer,nByte,nPos-nByte));
                    nPos++;
                    while(nPos<nLength && (aBuffer[nPos]==' ' || aBuffer[nPos]==',' || aBuffer[nPos]==':')) nPos++;
                    if(nPos>=nLength){ nByte=nPos; break; }
                    nByte=nPos;
                }
            if(nPos != nByte) aKeySet.addElement(parseLevel(aBuffer,nByte,nPos-nByte));//grab the last token
        } catch(Exception e) {}
 
        if(aKeySet.size()==1) {//single value
            defaultLevel=((Integer)(aKeySet.firstElement())).intValue(); 
            return;
        }
        defaultLevel=255;
        // With an odd token count the last token is dropped. An empty string leaves the table
        // untouched but still sets the default to 255.
        for(int nKey=0;nKey+1<aKeySet.size();nKey+=2)
            levelByColor.put(aKeySet.elementAt(nKey),aKeySet.elementAt(nKey+1));
    }

    @Override
    public void setSize(int nWidth, int nHeight)
    {
        boolean resized = nWidth != width || nHeight != height;
        // While locked, the image is pushed to the overlay even when the size is unchanged.
        if(locked)
            resized = true;
        super.setSize(nWidth, nHeight);
        if(!resized || overlay == null) {
            return;
        }
        else {
            overlay.update(image);
            return;
        }
    }

    @Override
    public void applyBackground(Color color, int nWidth, int nHeight, int nMask, int nFlags)
    {
        super.applyBackground(color, nWidth, nHeight, nMask, nFlags);
        int nColorLevel;
        boolean bNoOverlay = false;
        if(overlay == null)  return;
        nColorLevel = defaultLevel;
        // Alpha is masked off because the table keys are 24-bit RGB values. The lookup uses the
        // panel's current background, not the color argument.
        int nColor = getBackground().getRGB()&0x00ffffff;
        Object oColor = levelByColor.get(new Integer(nColor));
        if (oColor!=null) 
            nColorLevel = ((Integer)oColor).intValue();
        // level 255 means no overlay
        if(nColorLevel == 255) bNoOverlay=true;
        else overlay.applyColor(color, nColorLevel); 
        // Moving to a color mapped to 255 disposes the overlay, and a later placeOverlay or
        // refreshOverlay call may create it again.
        if (bNoOverlay) { overlay.dispose(); overlay = null; }
    }

    @Override
    public void placeOverlay(int nWidth, int nHeight, int nMask, int nHandle)
    {
        super.placeOverlay(nWidth, nHeight, nMask, nHandle);
        if(!isVisible()) {
            return;
        }
        int nColorLevel;
        // A new overlay is only created for a visible panel whose host is not its owner's
        // mainFrame, whose modeFlags has 2 in its low two bits, and whose background does not map
        // to level 255.
        if(overlay == null)
        {
            if(host == host.owner.mainFrame) {
                return;
            }
            if((host.modeFlags & 3) != 2) {
                return;
            }
            nColorLevel = defaultLevel;
    		
    		int nColor = getBackground().getRGB()&0x00ffffff;
    		Object oColor = levelByColor.get(new Integer(nColor));
    		if (oColor!=null) 
    		    nColorLevel = ((Integer)oColor).intValue();
    
            if(nColorLevel == 255) {
                return;
            }
            overlay = new ColorLevelOverlay(image, nColorLevel);
            overlay.applyColor(getBackground(), nColorLevel);
            return;
        }
        overlay.update(image);
    }

    @Override
    public void refreshOverlay()
    {
        super.refreshOverlay();
        if(!isVisible()) {
            return;
        }
        int nColorLevel;
        // Same lazy creation rule as placeOverlay, and an existing overlay only receives the
        // current image.
        if(overlay == null)
        {
            if(host == host.owner.mainFrame) {
                return;
            }
            if((host.modeFlags & 3) != 2) {
                return;
            }
            nColorLevel = defaultLevel;
    		
    		int nColor = getBackground().getRGB()&0x00ffffff;
    		Object oColor = levelByColor.get(new Integer(nColor));
    		if (oColor!=null) 
    		    nColorLevel = ((Integer)oColor).intValue();
            if(nColorLevel == 255) {
                return;
            }
            overlay = new ColorLevelOverlay(image, nColorLevel);
            overlay.applyColor(getBackground(), nColorLevel);
            return;
        }
        overlay.update(image);
    }

    @Override
    public void paintComponent(Graphics graphics1) {
        if(host.renderMode == 2) {
            super.paintComponent(graphics1);
            return;
        }
        if(image == null) {
            return;
        }
        // The image is offset by the border width on both axes, leaving room for the frame drawn
        // below.
        if(overlay == null) {
            graphics1.drawImage(image, border, border, this);
        }
        else {
            overlay.draw(graphics1, border, border, this);
        }
        Rectangle rectangle = graphics1.getClip().getBounds();
        // The frame is redrawn only when the clip reaches the border band. It is drawn as one
        // nested rectangle per border pixel, so border 2 with width 100 draws rectangles 103 and
        // then 101 pixels wide.
        if(border > 0 && (rectangle.x <= border || rectangle.y <= border || width + border <= rectangle.width + rectangle.x || height + border <= rectangle.height + rectangle.y)) {
            if(host.hasThemeColors()) {
                graphics1.setColor(host.getColorMap().getColor(host.style.borderColor));
            }
            else
            {
                graphics1.setColor(Color.black);
            }
            for(int i = 0; border - 1 >= i; i++) {
                graphics1.drawRect(i, i, (width + 2 * border) - 2 * i - 1, (height + 2 * border) - 2 * i - 1);
            }
        }
    }

    @Override
    public boolean isOpaque()
    {
        if(!isVisible()) {
            return false;
        }
        if(host.renderMode == 2) {
            return false;
        }
        // The panel reports itself as non-opaque while an overlay is active, so the content behind
        // it is painted as well.
        return overlay == null ? super.isOpaque() : false;
    }

    @Override
    public void release() throws IOException
    {
        // The overlay is disposed after the superclass release and the field is cleared, so a
        // second release call does nothing more.
        super.release();
        if(overlay != null) {
            overlay.dispose();
            overlay = null;
        }
    }

    @Override
    public DisplayWindow getHost()
    {
        return host;
    }

    /**
     * This is null whenever no overlay applies, and every method checks for null before using it.
     */
    ColorLevelOverlay overlay;
    static int defaultLevel = 0;
    /**
     * Maps Integer RGB keys to Integer levels, and is shared by all panels.
     */
    static Hashtable levelByColor = new Hashtable();
    private static boolean initialized = true;
    private static final String hexPrefix = decodeString("");

    /**
     * XORs each char with a key chosen by its position modulo 7, combined with a fixed value, and
     * returns the interned result.
     */
    private static String decodeString(String sEncoded) {
        char aChars[] = sEncoded.toCharArray();
        int nPos = 0;
        while (nPos < aChars.length) {
            int nKey;
            switch (nPos % 7) {
                case 0:
                    nKey = 44;
                    break;
                case 1:
                    nKey = 77;
                    break;
                case 2:
                    nKey = 40;
                    break;
                case 3:
                    nKey = 79;
                    break;
                case 4:
                    nKey = 70;
                    break;
                case 5:
                    nKey = 55;
                    break;
                default:
                    nKey = 94;
                    break;
            }
            aChars[nPos] = (char) (aChars[nPos] ^ (104 ^ nKey));
            nPos++;
        }
        return new String(aChars).intern();
    }
    
    /**
     * A token starting with the prefix has its first two bytes skipped and is parsed in base 16.
     * Any parse failure gives level 0.
     */
    private static Integer parseLevel(byte[] aBuffer, int nBeg, int nLen) {
        String sNum =   new String(aBuffer, nBeg, nLen);
        int nRadix = 10;
        if(sNum.startsWith(hexPrefix)) {
            nRadix = 16;
            sNum =  new String(aBuffer, nBeg+2, nLen-2);
        }
        int nLevel = 0;
        try { nLevel =  Integer.parseInt(sNum,nRadix);
        }catch(Exception e) {}
        return new Integer(nLevel);
    }

}
