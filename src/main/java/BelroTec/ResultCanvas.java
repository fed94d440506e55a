/*
 * Paints the wait screen: a white background, an optional centred image, then either a loading
 * message or, once started is set, a searching message and the ResultStr line carrying the live
 * match count and a spinner. Each paint writes the count digits and spinner frame into the shared
 * ResultStr array before drawing it, so the search threads show progress just by repainting that
 * strip.
 */
package BelroTec;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Wait screen shown during a search; it reads and updates counter and spinner state kept on the
 * BelroTec_2 instance.
 */
class ResultCanvas extends Canvas
{
	private final BelroTec_2 outer;

	ResultCanvas(BelroTec_2 outer)
	{
		this.outer = outer;
	}

	public void paint(Graphics g)
	{
		g.setColor(0xFFFFFF);
		g.fillRect(0,0,getWidth(),getHeight());
		if(outer.img != null)
			g.drawImage(outer.img, (getWidth() -outer.img.getWidth())/2, (getHeight()-outer.img.getHeight())/2, Graphics.TOP|Graphics.LEFT);
		g.setColor(0x000000);
		g.setFont(outer.f);
		// Before started is set, ResultStr is neither updated nor drawn.
		if(!outer.started)
			g.drawChars(outer.LoadingStr, 0, outer.LoadingStr.length, getWidth()/2, 4*getHeight()/5, Graphics.TOP|Graphics.HCENTER);
		else
		{
			g.drawChars(outer.SearchingStr, 0, outer.SearchingStr.length, getWidth()/2, 4*getHeight()/5, Graphics.TOP|Graphics.HCENTER);
			g.setFont(outer.sf);
			// Writes numRes as four right-aligned digits in positions 10 to 13, blanking leading
			// zeros; 47 becomes two spaces, '4', '7'.
			if(outer.numRes >999)
				outer.ResultStr[10] = (char) ('0'+(outer.numRes/1000));
			else
				outer.ResultStr[10] = ' ';
			if(outer.numRes >99)
				outer.ResultStr[11] = (char) ('0'+((outer.numRes%1000)/100));
			else
				outer.ResultStr[11] = ' ';
			if(outer.numRes >9)
				outer.ResultStr[12] = (char) ('0'+ ((outer.numRes%100)/10));
			else
				outer.ResultStr[12] = ' ';
			// The units digit is always written, so a count of zero shows as '0'.
			outer.ResultStr[13] = (char)('0'+ (outer.numRes%10));
			// spinner animation in the last two characters
			switch(outer.turner++ % 8)
			{
				case 0:
					outer.ResultStr[(outer.ResultStr.length -2)] = ' ';
					outer.ResultStr[(outer.ResultStr.length -1)] = '\\';
					break;
				case 1:
					outer.ResultStr[(outer.ResultStr.length -2)] = '\\';
					outer.ResultStr[(outer.ResultStr.length -1)] = '\\';
					break;
				case 2:
					outer.ResultStr[(outer.ResultStr.length -2)] = '-';
					outer.ResultStr[(outer.ResultStr.length -1)] = '-';
					break;
				case 3:
					outer.ResultStr[(outer.ResultStr.length -2)] = '=';
					outer.ResultStr[(outer.ResultStr.length -1)] = '=';
					break;
				case 4:
					outer.ResultStr[(outer.ResultStr.length -2)] = '/';
					outer.ResultStr[(outer.ResultStr.length -1)] = ' ';
					break;
				case 5:
					outer.ResultStr[(outer.ResultStr.length -2)] = '/';
					outer.ResultStr[(outer.ResultStr.length -1)] = '/';
					break;
				case 6:
					outer.ResultStr[(outer.ResultStr.length -2)] = '|';
					outer.ResultStr[(outer.ResultStr.length -1)] = ' ';
					break;
				case 7:
					outer.ResultStr[(outer.ResultStr.length -2)] = '|';
					outer.ResultStr[(outer.ResultStr.length -1)] = '|';
					break;
			}
			// After the increment turner runs 1 to 8; resetting at 8 keeps it bounded while frames
			// still cycle 0 to 7 in order.
			if(outer.turner == 8)
				outer.turner = 0;
			// Drawn at one eighth of the height, the same strip the search threads pass to
			// repaint.
			g.drawChars(outer.ResultStr, 0, outer.ResultStr.length, this.getWidth()/2, this.getHeight()/8, Graphics.TOP|Graphics.HCENTER);
		}
	}
}
