/*
 * Runs the controller through standalone MockMvc, posts one header row and a three-row grid to
 * both endpoints, then parses the response bytes with POI or PDFBox to check the download
 * filename, header and cells.
 */
package com.platform.ims.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.io.ByteArrayInputStream;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

/**
 * 导出控制器测试
 */
public class IMSExportControllerTest {
	private MockMvc mvc = MockMvcBuilders.standaloneSetup(new IMSExportController()).build();

	private MockHttpServletResponse export(String path, String fileName) throws Exception {
		// rows is a JSON array of headers and values a JSON array of rows; the third row has a
		// null second cell.
		return mvc.perform(post(path).param("rows", "[\"编号\",\"名称\"]")
				.param("values", "[[\"1\",\"苹果\"],[\"2\",\"香蕉\"],[\"3\",null]]").param("fileName", fileName))
				.andReturn().getResponse();
	}

	@Test
	public void excelHasHeaderAndRows() throws Exception {
		MockHttpServletResponse rep = export("/export/excel", "库存 表");
		// The filename is percent-encoded as UTF-8, with the space as %20 rather than +.
		assertEquals("attachment;filename=%E5%BA%93%E5%AD%98%20%E8%A1%A8.xls", rep.getHeader("Content-disposition"));
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(rep.getContentAsByteArray())).getSheet("数据表");
		assertEquals("名称", sheet.getRow(0).getCell(1).getStringCellValue());
		assertEquals("香蕉", sheet.getRow(2).getCell(1).getStringCellValue());
		// Row 0 is the header, so row 3 is ["3",null], and the null is expected as an empty
		// string.
		assertEquals("", sheet.getRow(3).getCell(1).getStringCellValue());
	}

	@Test
	public void pdfHasHeaderAndRows() throws Exception {
		MockHttpServletResponse rep = export("/export/pdf", "库存 表");
		assertEquals("attachment;filename=%E5%BA%93%E5%AD%98%20%E8%A1%A8.pdf", rep.getHeader("Content-disposition"));
		String text = new PDFTextStripper().getText(PDDocument.load(rep.getContentAsByteArray()));
		// Whitespace is collapsed because extracted PDF text may split cells by spaces or line
		// breaks.
		assertTrue(text, text.replaceAll("\\s+", " ").contains("编号 名称 1 苹果 2 香蕉 3"));
	}

	@Test
	public void missingFileNameUsesTime() throws Exception {
		String header = export("/export/excel", null).getHeader("Content-disposition");
		// Without a usable fileName, the expected name is digits only.
		assertTrue(header, header.matches("attachment;filename=\\d+\\.xls"));
	}
}
