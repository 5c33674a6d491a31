package com.platform.ims.views;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.document.AbstractPdfView;

/**
 * PDF导出类
 */
public class IMSPDFViews extends AbstractPdfView {

	@Override
	protected void buildPdfDocument(Map<String, Object> map, Document doc,
			PdfWriter pdf, HttpServletRequest req, HttpServletResponse rep)
			throws Exception {

	}

}
