/*
 * Runs the MIDlet end to end inside MicroEmulator's headless device: each test starts a fresh
 * instance, polls until the expected screen is current, fills the form fields and fires commands
 * through the emulator's display access, then checks list titles and entries against dates and day
 * counts computed with java.time. The polling helpers try 200 times at 50 ms, about ten seconds,
 * then assert, so a stuck screen fails the test instead of hanging it. The last two tests call the
 * page-command rule and the date arithmetic directly, without searching.
 */
package BelroTec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Starts the MIDlet in MicroEmulator's headless phone for each test and drives it through its commands. */
public class BelroTec_2Test
{
	BelroTec_2 app;

	@Before
	public void start() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		// startApp stores the instance in curInstance, which the next line reads.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "BelroTec.BelroTec_2"});
		app = BelroTec_2.curInstance;
		// startApp shows the wait canvas before the form, so the test waits until the form is the
		// current screen.
		await(app.form);
	}

	void await(Displayable s) throws InterruptedException
	{
		for(int i = 0; i < 200 && Display.getDisplay(app).getCurrent() != s; i++)
			Thread.sleep(50);
		assertSame(s, Display.getDisplay(app).getCurrent());
	}

	// waits until the list of results is shown with that title
	void awaitPage(String title) throws InterruptedException
	{
		for(int i = 0; i < 200 && !(Display.getDisplay(app).getCurrent() == app.ResultList && title.equals(app.ResultList.getTitle())); i++)
			Thread.sleep(50);
		assertSame(app.ResultList, Display.getDisplay(app).getCurrent());
		assertEquals(title, app.ResultList.getTitle());
	}

	DisplayAccess display()
	{
		return MIDletBridge.getMIDletAccess(app).getDisplayAccess();
	}

	boolean offers(Command c)
	{
		// Only commands the emulator has attached to the current screen count, so one removed with
		// removeCommand is not found.
		for(Object ui : display().getCurrentUI().getCommandsUI())
			if(((CommandUI)ui).getCommand() == c)
				return true;
		return false;
	}

	// the user picks a command that the screen shows
	void fire(Command c)
	{
		// Checking first makes firing a command the screen does not show a failure, where calling
		// commandAction alone would still run it.
		assertTrue(c.getLabel(), offers(c));
		display().commandAction(c, Display.getDisplay(app).getCurrent());
	}

	void search(String day, String month, String year, String range, int dowIndex)
	{
		app.dayField.setString(day);
		app.monthField.setString(month);
		app.yearField.setString(year);
		app.rangeField.setString(range);
		// Index 0 is "Cualquiera", so index i+1 selects DayNames[i]: 6 is Viernes and 1 is
		// Domingo.
		app.dowGroup.setSelectedIndex(dowIndex, true);
		fire(app.searchCmd);
	}

	static String days(int y, int m, int d)
	{
		// The count runs from today, so the expected strings change every day and must be built
		// when the test runs.
		return "(" + ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(y, m, d)) + " días)";
	}

	@Test
	public void startShowsTheFormWithThisYearAndAnyDay()
	{
		assertEquals("" + Calendar.getInstance().get(Calendar.YEAR), app.yearField.getString());
		assertEquals("", app.dayField.getString());
		assertEquals("Cualquiera", app.dowGroup.getString(app.dowGroup.getSelectedIndex()));
		assertNotNull(app.img);
		assertFalse(app.started);
	}

	@Test
	public void searchListsFridaysThe13th() throws Exception
	{
		// Day 13 of any month, years 2026 to 2028 (range 2), Fridays only: five dates match.
		search("13", "", "2026", "2", 6);
		awaitPage("1 a 5 de 5");
		String[] expected = {
			"1. Viernes 13 de Febrero de 2026 " + days(2026, 2, 13),
			"2. Viernes 13 de Marzo de 2026 " + days(2026, 3, 13),
			"3. Viernes 13 de Noviembre de 2026 " + days(2026, 11, 13),
			"4. Viernes 13 de Agosto de 2027 " + days(2027, 8, 13),
			"5. Viernes 13 de Octubre de 2028 " + days(2028, 10, 13)};
		assertEquals(expected.length, app.ResultList.size());
		for(int i = 0; i < expected.length; i++)
			assertEquals(expected[i], app.ResultList.getString(i));
	}

	@Test
	public void searchFindsThe31st() throws Exception
	{
		// Any day of January 2027 that is a Sunday; the fifth and last is the 31st.
		search("", "1", "2027", "0", 1);
		awaitPage("1 a 5 de 5");
		assertEquals("5. Domingo 31 de Enero de 2027 " + days(2027, 1, 31), app.ResultList.getString(4));
	}

	@Test
	public void cancelShowsWhatWasFound() throws Exception
	{
		// Any date over 1000 years gives a search long enough that the cancel arrives while it is
		// still running.
		search("", "", "2026", "999", 0);
		await(app.waitCanvas);
		fire(app.cancelCmd);
		await(app.ResultList);
		int shown = Math.min(10, app.numRes);
		assertEquals("1 a " + shown + " de " + app.numRes, app.ResultList.getTitle());
		assertEquals(shown, app.ResultList.size());
		// the wait screen counted the matches
		assertEquals((char)('0' + app.numRes % 10), app.ResultStr[13]);
		// 1000 years hold more than 365000 dates, so a smaller count shows the search stopped
		// early.
		assertTrue(app.numRes < 365000);
	}

	@Test
	public void nextPageContinuesTheNumbering() throws Exception
	{
		search("", "", "2027", "0", 1);
		// 2027 has 52 Sundays, shown ten to a page.
		awaitPage("1 a 10 de 52");
		fire(app.nextCmd);
		awaitPage("11 a 20 de 52");
		assertEquals("11. Domingo 14 de Marzo de 2027 " + days(2027, 3, 14), app.ResultList.getString(0));
		assertEquals("20. Domingo 16 de Mayo de 2027 " + days(2027, 5, 16), app.ResultList.getString(9));
	}

	@Test
	public void previousPageShowsTheFirstPageAgain() throws Exception
	{
		search("", "", "2027", "0", 1);
		awaitPage("1 a 10 de 52");
		fire(app.nextCmd);
		awaitPage("11 a 20 de 52");
		fire(app.prevCmd);
		awaitPage("1 a 10 de 52");
		assertEquals("1. Domingo 3 de Enero de 2027 " + days(2027, 1, 3), app.ResultList.getString(0));
		assertEquals("10. Domingo 7 de Marzo de 2027 " + days(2027, 3, 7), app.ResultList.getString(9));
	}

	@Test
	public void backLeadsToTheFormForANewSearch() throws Exception
	{
		search("13", "", "2026", "2", 6);
		awaitPage("1 a 5 de 5");
		fire(app.backCmd);
		await(app.form);
		search("13", "", "2026", "0", 6);
		awaitPage("1 a 3 de 3");
		assertEquals(3, app.ResultList.size());
		assertFalse(offers(app.nextCmd));
		assertEquals("1. Viernes 13 de Febrero de 2026 " + days(2026, 2, 13), app.ResultList.getString(0));
	}

	@Test
	public void exitEndsTheMIDlet() throws Exception
	{
		fire(app.exitCmd);
		for(int i = 0; i < 100 && MIDletBridge.getMIDletContext(app) != null; i++)
			Thread.sleep(50);
		assertNull(MIDletBridge.getMIDletContext(app));
	}

	@Test
	public void pageCommandsFollowTheKnownPages() throws Exception
	{
		Display.getDisplay(app).setCurrent(app.ResultList);
		await(app.ResultList);
		// Each pair is {curPage, known page starts}; {1, 2} shows previous but not next, since 2 >
		// 1 + 1 is false, while {1, 3} shows both.
		int[][] cases = {{0, 1}, {0, 2}, {1, 2}, {1, 3}};
		for(int[] c : cases)
		{
			app.curPage = c[0];
			app.searchV.removeAllElements();
			for(int i = 0; i < c[1]; i++)
				app.searchV.addElement(new Integer(20270101));
			app.applyPageCommandRule();
			assertEquals(c[0] > 0, offers(app.prevCmd));
			assertEquals(c[1] > c[0] + 1, offers(app.nextCmd));
		}
	}

	@Test
	public void datesFollowTheGregorianCalendar()
	{
		LocalDate base = LocalDate.of(2026, 12, 17);
		// The span crosses 1700, 1800 and 1900, which are not leap years, and 2000 and 2400, which
		// are.
		for(LocalDate t = LocalDate.of(1600, 1, 1); t.getYear() <= 2400; t = t.plusDays(1))
		{
			assertTrue(t.toString(), app.check(t.getDayOfMonth(), t.getMonthValue(), t.getYear()));
			// java.time numbers Monday 1 to Sunday 7, so % 7 turns Sunday into 0 to match GetDow.
			assertEquals(t.toString(), t.getDayOfWeek().getValue() % 7, app.GetDow(t.getDayOfMonth(), t.getMonthValue(), t.getYear()));
			assertEquals(t.toString(), ChronoUnit.DAYS.between(base, t), app.dtd(t.getDayOfMonth(), t.getMonthValue(), t.getYear(), 17, 12, 2026));
		}
		// 2100 is divisible by 100 but not by 400, so it has no 29 February.
		int[][] invalid = {{29, 2, 2026}, {29, 2, 2100}, {31, 4, 2026}, {31, 11, 2026}, {32, 1, 2026}, {0, 1, 2026}, {1, 0, 2026}, {1, 13, 2026}};
		for(int[] t : invalid)
			assertFalse(t[0] + "/" + t[1] + "/" + t[2], app.check(t[0], t[1], t[2]));
		// From 13 March to 17 December 2026 there are 18 days left in March, 244 from April to
		// November and 17 in December, 279 in all.
		assertEquals("Viernes 13 de Marzo de 2026 (-279 días)", app.getFullDateAndDays(13, 3, 2026, app.dtd(13, 3, 2026, 17, 12, 2026)));
	}
}
