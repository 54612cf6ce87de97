/*
 * Reads optional chart properties from the Jasper chart's property map and applies them to the
 * JFreeChart before it is drawn. Without any properties, ItemMargin and MaxBarWidth stay 0 and
 * IntegerTickUnits stays on. Tick units are changed only for category plots, and bar spacing only
 * when that plot's renderer is a BarRenderer.
 */
package tr.com.rentenix.sndk.rapor;

import net.sf.jasperreports.engine.JRAbstractChartCustomizer;
import net.sf.jasperreports.engine.JRChart;
import net.sf.jasperreports.engine.JRChartCustomizer;
import net.sf.jasperreports.engine.JRPropertiesMap;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.renderer.category.BarRenderer;

/**
 * Raporlar cizilirken araya giren olaylar.
 */
public class DefaultChartCustomizer extends JRAbstractChartCustomizer implements
		JRChartCustomizer
{
	public void customize(JFreeChart chart, JRChart jasperChart)
	{
		JRPropertiesMap pm = jasperChart.getPropertiesMap();
		double itemMargin = 0;
		double maxBarWidth = 0;
		boolean useIntegerTickUnits = true;
		if (pm != null)
		{
			// A value that is not a number makes Double.parseDouble throw NumberFormatException,
			// and the chart is left unchanged.
			itemMargin = pm.getProperty("ItemMargin") == null ? 0.0 : Double
					.parseDouble(pm.getProperty("ItemMargin"));
			maxBarWidth = pm.getProperty("MaxBarWidth") == null ? 0.0 : Double
					.parseDouble(pm.getProperty("MaxBarWidth"));
			// Only the exact string "true" or a missing property keeps integer ticks; "TRUE" or
			// "false" turns them off.
			useIntegerTickUnits = (pm.getProperty("IntegerTickUnits") == null || pm
					.getProperty("IntegerTickUnits").equals("true")) ? true
					: false;
		}

		Plot plot = chart.getPlot();
		if (plot instanceof CategoryPlot)
		{
			CategoryPlot categoryPlot = (CategoryPlot) plot;
			ValueAxis valueAxis = categoryPlot.getRangeAxis();
			if (useIntegerTickUnits)
				valueAxis
						.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

			if (categoryPlot.getRenderer() instanceof BarRenderer)
			{
				BarRenderer r = (BarRenderer) categoryPlot.getRenderer();
				r.setItemMargin(itemMargin);
				// The default width of 0 leaves the renderer's own maximum bar width as it is.
				if (maxBarWidth > 0)
					r.setMaximumBarWidth(maxBarWidth);
			}
		}
	}
}
