/*
 * Renders the same model as IMSExcelViews, "rows" headers and "values" row arrays, as a PDF
 * download holding one table. Cells are added in order to a table whose column count equals the
 * header count, so the headers and then each data row fill the table left to right. File naming
 * reuses the Excel view's static helpers.
 */
package com.platform.ims.views;

import com.alibaba.fastjson.JSONArray;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPTable;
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
		String fileName = IMSExcelViews.getFileName(map);
		//获取列名
		Object [] head = JSONArray.parseArray(map.get("rows").toString()).toArray();
		//获取数据值
		Object [] va = JSONArray.parseArray(map.get("values").toString()).toArray();
		//中文字体，大小与Excel一致
		Font f = new Font(BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), 11);
		PdfPTable table = new PdfPTable(head.length);
		for(int i=0;i<head.length;i++){
			table.addCell(new Phrase(head[i].toString(), f));//设置列名
		}
		for(int i=0;i<va.length;i++){
			Object [] obj = JSONArray.parseArray(va[i].toString()).toArray();
			for(int j=0;j<obj.length;j++){
				table.addCell(new Phrase(obj[j] == null ? "" : obj[j].toString(), f));
			}
		}
		doc.add(table);
		rep.setHeader("Content-disposition", "attachment;filename=" + IMSExcelViews.encodeFilename(fileName+".pdf"));
	}

}
