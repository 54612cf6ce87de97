/*
 * Stand-in for the patched displaytag TableTag the project was built against: displaytag 1.2's TableTag
 * plus setMobile/unsetMobile. It keeps the flag only; the table is rendered by displaytag as usual.
 * An export view whose mime type is "-" answers with a page of its own, not the file (ExcelXlsx's progress
 * page and state): it is written as HTML, without the file's type and attachment header.
 */
package org.displaytag.tags;

import java.io.IOException;
import java.nio.charset.Charset;

import javax.servlet.jsp.JspException;

import org.displaytag.export.BinaryExportView;
import org.displaytag.export.ExportView;

public class MobileTableTag extends TableTag {

	private static final long serialVersionUID = 1L;

	private boolean mobile;

	public void setMobile() {
		mobile = true;
	}

	public void unsetMobile() {
		mobile = false;
	}

	public boolean isMobile() {
		return mobile;
	}

	@Override
	protected void writeExport(ExportView exportView) throws IOException, JspException {
		if (!"-".equals(exportView.getMimeType())) {
			super.writeExport(exportView);
			return;
		}
		pageContext.getResponse().reset();
		pageContext.getOut().clearBuffer();
		pageContext.getResponse().setContentType("text/html; charset=" + Charset.defaultCharset().name());
		((BinaryExportView) exportView).doExport(pageContext.getResponse().getOutputStream());
	}
}
