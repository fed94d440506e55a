package BelroTec;

import java.io.IOException;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: a form for the search criteria, the wait screen and the pages of results. The search
 * and page threads read and update the state kept here.
 */
public class BelroTec_2 extends MIDlet implements CommandListener
{
	static BelroTec_2 curInstance;

	static final String[] DayNames = {"Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};
	static final String[] MonthNames = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

	// criteria: 0 for d or m, -1 for dow, means any; years y to y+range
	int d, m, y, range, dow;
	// first date of every page of 10 results, as year*10000+month*100+day
	Vector searchV = new Vector();
	int curPage, numRes;
	boolean cancelSearch;
	List ResultList;

	// wait screen state
	ResultCanvas waitCanvas;
	Font f, sf;
	char[] LoadingStr = "Cargando...".toCharArray();
	char[] SearchingStr = "Buscando...".toCharArray();
	char[] ResultStr = "Resultados   0   ".toCharArray();
	Image img;
	boolean started;
	int turner;

	Form form;
	TextField dayField, monthField, yearField, rangeField;
	ChoiceGroup dowGroup;
	Command searchCmd = new Command("Buscar", Command.OK, 1);
	Command exitCmd = new Command("Salir", Command.EXIT, 2);
	Command cancelCmd = new Command("Cancelar", Command.CANCEL, 1);
	Command nextCmd = new Command("Siguiente", Command.SCREEN, 1);
	Command prevCmd = new Command("Anterior", Command.SCREEN, 2);
	Command backCmd = new Command("Volver", Command.BACK, 3);

	public void startApp()
	{
		curInstance = this;
		f = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		sf = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		try
		{
			img = Image.createImage("/logo.png");
		}
		catch(IOException e)
		{
		}
		waitCanvas = new ResultCanvas(this);
		waitCanvas.addCommand(cancelCmd);
		waitCanvas.setCommandListener(this);
		Display.getDisplay(this).setCurrent(waitCanvas);

		dayField = new TextField("Día", "", 2, TextField.NUMERIC);
		monthField = new TextField("Mes", "", 2, TextField.NUMERIC);
		yearField = new TextField("Año", "" + Calendar.getInstance().get(Calendar.YEAR), 4, TextField.NUMERIC);
		rangeField = new TextField("Años siguientes", "0", 3, TextField.NUMERIC);
		dowGroup = new ChoiceGroup("Día de la semana", ChoiceGroup.EXCLUSIVE);
		dowGroup.append("Cualquiera", null);
		for(int i = 0; i < DayNames.length; i++)
			dowGroup.append(DayNames[i], null);
		form = new Form("Buscar fechas");
		form.append(dayField);
		form.append(monthField);
		form.append(yearField);
		form.append(rangeField);
		form.append(dowGroup);
		form.addCommand(searchCmd);
		form.addCommand(exitCmd);
		form.setCommandListener(this);

		ResultList = new List("", List.IMPLICIT);
		ResultList.addCommand(backCmd);
		ResultList.setCommandListener(this);
		Display.getDisplay(this).setCurrent(form);
	}

	public void pauseApp()
	{
	}

	public void destroyApp(boolean unconditional)
	{
	}

	public void commandAction(Command c, Displayable s)
	{
		if(c == searchCmd)
		{
			d = number(dayField);
			m = number(monthField);
			y = number(yearField);
			range = number(rangeField);
			dow = dowGroup.getSelectedIndex() - 1;
			numRes = 0;
			curPage = 0;
			searchV.removeAllElements();
			ResultList.deleteAll();
			cancelSearch = false;
			started = true;
			Display.getDisplay(this).setCurrent(waitCanvas);
			new SearchThread(this).start();
		}
		else if(c == cancelCmd)
			cancelSearch = true;
		else if(c == nextCmd || c == prevCmd)
		{
			ResultList.deleteAll();
			cancelSearch = false;
			Display.getDisplay(this).setCurrent(waitCanvas);
			if(c == nextCmd)
				new NextPageThread(this).start();
			else
				new PrevPageThread(this).start();
		}
		else if(c == backCmd)
			Display.getDisplay(this).setCurrent(form);
		else if(c == exitCmd)
		{
			destroyApp(true);
			notifyDestroyed();
		}
	}

	// an empty field reads as 0
	private static int number(TextField t)
	{
		return t.size() == 0 ? 0 : Integer.parseInt(t.getString());
	}

	// Shows the previous-page command after the first page and the next-page command while the
	// start of the next page is known.
	void applyPageCommandRule()
	{
		if(curPage > 0)
			ResultList.addCommand(prevCmd);
		else
			ResultList.removeCommand(prevCmd);
		if(searchV.size() > curPage + 1)
			ResultList.addCommand(nextCmd);
		else
			ResultList.removeCommand(nextCmd);
	}

	// whether d/m/y is a date of the Gregorian calendar
	boolean check(int d, int m, int y)
	{
		if(m < 1 || m > 12 || d < 1)
			return false;
		if(m == 2)
			return d <= (((y%4 == 0 && y%100 != 0) || y%400 == 0) ? 29 : 28);
		return d <= ((m == 4 || m == 6 || m == 9 || m == 11) ? 30 : 31);
	}

	// Days from 1 March of year 0 to d/m/y; the year is counted from March so that February comes
	// last.
	private static int dayNumber(int d, int m, int y)
	{
		if(m < 3)
		{
			y--;
			m += 12;
		}
		return 365*y + y/4 - y/100 + y/400 + (153*(m-3) + 2)/5 + d - 1;
	}

	// day of the week, 0 Sunday to 6 Saturday; 1 March of year 0 was a Wednesday
	int GetDow(int d, int m, int y)
	{
		return (dayNumber(d, m, y) + 3) % 7;
	}

	// days from td/tm/ty to d/m/y, negative in the past
	int dtd(int d, int m, int y, int td, int tm, int ty)
	{
		return dayNumber(d, m, y) - dayNumber(td, tm, ty);
	}

	String getFullDateAndDays(int d, int m, int y, int days)
	{
		return DayNames[GetDow(d, m, y)] + " " + d + " de " + MonthNames[m-1] + " de " + y + " (" + days + " días)";
	}
}
