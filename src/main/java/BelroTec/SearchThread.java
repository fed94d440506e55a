/*
 * Runs the first search over each day from year y through year y+range, narrowed to a fixed month
 * m or day d when those are non-zero, counting each date that passes check and the weekday filter.
 * It fills ResultList with the first ten matches and records in searchV the start date of each
 * ten-match page, which the page threads later resume from. The list is titled and shown when the
 * scan ends or is cancelled.
 */
package BelroTec;

import java.util.Calendar;

import javax.microedition.lcdui.Display;

class SearchThread extends Thread
{
	private final BelroTec_2 outer;

	SearchThread(BelroTec_2 outer)
	{
		this.outer = outer;
	}

	public void run()
	{
		Calendar cln = Calendar.getInstance();
		int td = cln.get(Calendar.DAY_OF_MONTH), tm = cln.get(Calendar.MONTH) + 1, ty = cln.get(Calendar.YEAR);

		iyear: for(int iyear = outer.y; iyear <= outer.y + outer.range; iyear++)
		{
			imonth: for(int imonth = 1; imonth <= 12; imonth++)
			{
				// A fixed month overrides the counter, and the break below ends the month loop
				// after that month.
				if(outer.m != 0)
					imonth = outer.m;
				idom: for(int idom=1; idom <= 31; idom++)
				{
					outer.waitCanvas.repaint((outer.waitCanvas.getWidth() - outer.sf.charsWidth(outer.ResultStr,0,outer.ResultStr.length)+2)/2, outer.waitCanvas.getHeight()/8 -1, outer.sf.charsWidth(outer.ResultStr,0,outer.ResultStr.length)+2, outer.sf.getHeight());
					outer.waitCanvas.serviceRepaints();
					if(outer.cancelSearch)
					{
						// Caps the shown upper bound at 10, so four matches read "1 a 4 de 4".
						outer.ResultList.setTitle("1 a " + ((outer.numRes>10)?10:outer.numRes) + " de " + outer.numRes);
						outer.applyPageCommandRule();
						Display.getDisplay(BelroTec_2.curInstance).setCurrent(outer.ResultList);
						return;
					}
					if(outer.d != 0)
						idom = outer.d;
					if(outer.check(idom,imonth,iyear))
					{
						// A dow of -1 accepts any weekday.
						if(outer.dow == -1 || outer.dow == outer.GetDow(idom,imonth,iyear))
						{
							outer.numRes++;
							// remember the first date of every page of 10 results
							if(outer.numRes % 10 == 1)
							{
								// Packed as yyyymmdd, e.g. 5 March 2024 as 20240305; matches 1, 11
								// and 21 give searchV entries 0, 1 and 2.
								outer.searchV.addElement(new Integer(idom + imonth*100 + iyear*10000));
								System.out.println(idom + imonth*100 + iyear*10000);
							}
							// Later matches are only counted; their pages are rebuilt when the
							// user pages forward.
							if(outer.numRes <= 10)
								outer.ResultList.append(outer.numRes+". " + outer.getFullDateAndDays(idom,imonth,iyear,outer.dtd(idom,imonth,iyear,td,tm,ty)), null);
						}
					}
					if(outer.d != 0)
						break idom;
				}
				if(outer.m != 0)
					break imonth;
			}
		}
		outer.ResultList.setTitle("1 a " + ((outer.numRes>10)?10:outer.numRes) + " de " + outer.numRes);
		outer.applyPageCommandRule();
		Display.getDisplay(BelroTec_2.curInstance).setCurrent(outer.ResultList);
	}
}
