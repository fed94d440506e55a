/*
 * Rebuilds the result list for the page after the current one by resuming the date scan at the
 * start date that the first search stored in searchV for that page. It advances curPage before
 * reading, repaints the wait screen on every scanned day, and ends by titling the list, applying
 * the page command rule and showing it, whether the page fills, the scan ends or the search is
 * cancelled.
 */
package BelroTec;

import java.util.Calendar;

import javax.microedition.lcdui.Display;

class NextPageThread extends Thread
{
	private final BelroTec_2 outer;

	NextPageThread(BelroTec_2 outer)
	{
		this.outer = outer;
	}

	public void run()
	{
		// Pre-increment means curPage+1 must be a valid searchV index here, or elementAt throws.
		Integer pageStart = (Integer)outer.searchV.elementAt(++outer.curPage);
		// Decodes yyyymmdd: 20240305 gives year 2024, month (0305)/100 = 3 and, after the next
		// line, day 5.
		int idom = pageStart.intValue(), iyear = idom/10000, imonth = (idom%10000)/100;
		idom %= 100;
		System.out.println(idom+"/"+imonth+"/"+iyear);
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
					outer.waitCanvas.repaint((outer.waitCanvas.getWidth() - outer.sf.charsWidth(outer.ResultStr,0,outer.ResultStr.length)+2)/2, outer.waitCanvas.getHeight()/8 -1, outer.sf.charsWidth(outer.ResultStr,0,outer.ResultStr.length)+2, outer.sf.getHeight());
					outer.waitCanvas.serviceRepaints();
					if(outer.cancelSearch)
					{
						outer.ResultList.setTitle((outer.curPage*10+1) + " a " + ((outer.curPage*10+outer.ResultList.size())) + " de " + outer.numRes);
						outer.applyPageCommandRule();
						Display.getDisplay(BelroTec_2.curInstance).setCurrent(outer.ResultList);
						return;
					}
					if(outer.d != 0)
						idom = outer.d;
					if(outer.check(idom,imonth,iyear))
					{
						if(outer.dow == -1 || outer.dow == outer.GetDow(idom,imonth,iyear))
						{
							// Returns on the first match after ten entries are listed, so a page
							// never holds more than ten.
							if(outer.ResultList.size()>=10)
							{
								outer.ResultList.setTitle((outer.curPage*10+1) + " a " + ((outer.curPage*10+outer.ResultList.size())) + " de " + outer.numRes);
								outer.applyPageCommandRule();
								Display.getDisplay(BelroTec_2.curInstance).setCurrent(outer.ResultList);
								return;
							}
							// Numbering continues from earlier pages: with curPage 2 and three
							// entries listed, the next one is numbered 24.
							outer.ResultList.append((outer.curPage*10+outer.ResultList.size() +1)+". " + outer.getFullDateAndDays(idom,imonth,iyear,outer.dtd(idom,imonth,iyear,td,tm,ty)), null);
						}
					}
					if(outer.d != 0)
						break idom;
				}
				// Only the resumed month starts mid-month; later months start from day 1, and
				// later years from January below.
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
