package tr.com.rentenix.sndk.rapor;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.poi.hssf.usermodel.HeaderFooter;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Footer;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;

import tr.com.rentenix.sndk.common.SysUser;

public class ExcelRapor
{
	/**
	 * 
	 * @param wb
	 * @param response
	 * @param colList
	 * @param c
	 * @param reportProps
	 * @param types
	 * @param rowStartIndex
	 * @param cursorCallBack
	 * @param putDateAndUser
	 * @return sayfaya yazilan son satir
	 */
	public static int report(
				Workbook wb,
				HttpServletResponse response,
				Object colList,
				Class<?> c,
				final String[] reportProps,
				String[] types,
				int rowStartIndex,
				ExcelCursor cursorCallBack,
				boolean putDateAndUser)
	{
		// colList must be a List of beans of class c, or this cast fails.
		List<?> cols = (List) colList;
		PropertyUtilsBean pb = BeanUtilsBean.getInstance().getPropertyUtils();
		PropertyDescriptor[] props = pb.getPropertyDescriptors(c);

		// cursor'a bir onceki nesneyi verebilmek icin onceki satir tutuluyor.
		Object oldObj = null;

		try
		{
			int colIndex = 0;
			// Each bean gives one data row; the cursor may first insert extra rows at
			// rowStartIndex, whose return value shifts the data row down.
			for (int i = 0; i < cols.size(); i++)
			{
				// This row is handed to the cursor only; a data row created at the same index
				// afterwards would replace it.
				Row row = wb.getSheetAt(0).createRow(rowStartIndex);
				Object obj = cols.get(i);

				// sayfanin ortasinda tekrarlanan basliklar icin bu dongudeki
				// okuma grupla baslik okumasi
				if (cursorCallBack != null)
				{ rowStartIndex += cursorCallBack.execute(wb, row, oldObj, obj, rowStartIndex); }

				// veri satiri, cursor'un ekledigi satirlardan sonra olusturulur
				row = wb.getSheetAt(0).createRow(rowStartIndex++);
				colIndex = 0;
				for (String reportProp : reportProps)
				{
					// Columns follow the order of reportProps, not of the bean's descriptors;
					// names with no readable property are skipped without consuming a type, so
					// types must line up with the matched names only.
					for (PropertyDescriptor prop : props)
					{
						if (reportProp.equals(prop.getName()) && prop.getReadMethod() != null)
						{
							Cell cell = row.createCell(colIndex);
							setSetValue(
										cell,
										BeanUtilsBean.getInstance().getProperty(obj, prop.getName()),
										types[colIndex++]);
						}
					}
				}
				row.setZeroHeight(false);
				oldObj = obj;
			}

			// One more call after the last row, with no current row: a cursor writes the totals of the
			// last group there.
			if (cursorCallBack != null && oldObj != null)
			{ rowStartIndex += cursorCallBack.execute(wb, wb.getSheetAt(0).createRow(rowStartIndex), oldObj, null, rowStartIndex); }

			// Footer gets the user and time on the left and "Sayfa n/m" on the right.
			if (putDateAndUser) {
				DateFormat f = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
				Footer footer = wb.getSheetAt(0).getFooter();
				footer.setLeft(new SysUser().getValue() + " " + f.format(new Date(System.currentTimeMillis())));
				footer.setRight("Sayfa " + HeaderFooter.page() + "/" + HeaderFooter.numPages());
	        }
			
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchMethodException e)
		{
			e.printStackTrace();
		}
        // rowStartIndex here is one past the last written row, because of the post-increment.
        return rowStartIndex;
	}

	/**
	 * A null value or an unknown type name leaves the cell blank; a non-numeric value for a
	 * numeric type throws NumberFormatException.
	 */
	private static void setSetValue(Cell cell, String value, String type)
	{
		if (value != null)
		{
			if ("String".equals(type))
			{
				cell.setCellValue(value);
			}
			else if ("Double".equals(type))
			{
				cell.setCellValue(Double.parseDouble(value));
			}
			else if ("Integer".equals(type))
			{
				cell.setCellValue(Integer.parseInt(value));
			}
			else if ("Long".equals(type))
			{
				cell.setCellValue(Long.parseLong(value));
			}
		}
	}
}
