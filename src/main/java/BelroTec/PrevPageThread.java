/*
 * Steps curPage back one page, then rescans forward from the start date recorded for that earlier
 * page in searchV to refill the list with up to ten matches, using the same scan, cancel and
 * display steps as the next-page thread.
 */
package BelroTec;

import java.util.Calendar;

import javax.microedition.lcdui.Display;

class PrevPageThread extends Thread
{
	private final BelroTec_2 outer;

	PrevPageThread(BelroTec_2 outer)
	{
		this.outer = outer;
	}

	public void run()
	{
		// Pre-decrement means curPage must be at least 1 here, or elementAt throws.
		Integer pageStart = (Integer)outer.searchV.elementAt(--outer.curPage);
		int idom = pageStart.intValue(), iyear = idom/10000, imonth = (idom%10000)/100;
		idom %= 100;
		Calendar cln = Calendar.getInstance();
		int td = cln.get(Calendar.DAY_OF_MONTH), tm = cln.get(Calendar.MONTH) + 1, ty = cln.get(Calendar.YEAR);

		iyear: for(;iyear <= outer.y + outer.range; iyear++)
		{
			imonth: for(;imonth <= 12; imonth++)
			{
				if(outer.m != 0)
					imonth = outer.m;
				idom: for(;idom <= 31; idom++)
				{
					// Limits the repaint to the strip where ResultCanvas draws ResultStr;
					// serviceRepaints paints it before the scan goes on, so the spinner advances
					// once per day checked.
					outer.waitCanvas.repaint((outer.waitCanvas.getWidth() - outer.sf.charsWidth(outer.ResultStr,0,outer.ResultStr.length)+2)/2, outer.waitCanvas.getHeight()/8 -1, outer.sf.charsWidth(outer.ResultStr,0,outer.ResultStr.length)+2, outer.sf.getHeight());
					outer.waitCanvas.serviceRepaints();
					if(outer.cancelSearch)
					{
						// With curPage 1 and ten entries the title reads "11 a 20 de" followed by
						// the total.
						outer.ResultList.setTitle((outer.curPage*10+1) + " a " + ((outer.curPage*10+outer.ResultList.size())) + " de " + outer.numRes);
						outer.applyPageCommandRule();
						Display.getDisplay(BelroTec_2.curInstance).setCurrent(outer.ResultList);
						return;
					}
					// A fixed day replaces the loop counter, and the break below leaves the day
					// loop after that single day.
					if(outer.d != 0)
						idom = outer.d;
					if(outer.check(idom,imonth,iyear))
					{
						if(outer.dow == -1 || outer.dow == outer.GetDow(idom,imonth,iyear))
						{
							if(outer.ResultList.size()>=10)
							{
								outer.ResultList.setTitle((outer.curPage*10+1) + " a " + ((outer.curPage*10+outer.ResultList.size())) + " de " + outer.numRes);
								outer.applyPageCommandRule();
								Display.getDisplay(BelroTec_2.curInstance).setCurrent(outer.ResultList);
								return;
							}
							outer.ResultList.append((outer.curPage*10+outer.ResultList.size() +1)+". " + outer.getFullDateAndDays(idom,imonth,iyear,outer.dtd(idom,imonth,iyear,td,tm,ty)), null);
						}
					}
					if(outer.d != 0)
						break idom;
				}
				// Resetting here makes only the stored start month resume mid-month; imonth is
				// reset to 1 after each year the same way.
				idom = 1;
				if(outer.m != 0)
					break imonth;
			}
			imonth = 1;
		}
		outer.ResultList.setTitle((outer.curPage*10+1) + " a " + ((outer.curPage*10+outer.ResultList.size())) + " de " + outer.numRes);
		outer.applyPageCommandRule();
		Display.getDisplay(BelroTec_2.curInstance).setCurrent(outer.ResultList);
	}
}
