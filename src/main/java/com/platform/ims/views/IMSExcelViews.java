/*
 * Renders a two-dimensional table as an .xls download through Spring's Excel view. The model map
 * supplies "rows", a JSON array of column headers, and "values", a JSON array whose elements are
 * each a JSON array of one row's cells. Both are parsed; headers go into sheet row 0 with a bold
 * bordered style, and each data row goes into the following sheet row with a plain bordered style.
 * The download name comes from getFileName and encodeFilename, which the PDF view also uses.
 */
package com.platform.ims.views;

import com.alibaba.fastjson.JSONArray;

import java.net.URLEncoder;
import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Font;
import org.springframework.web.servlet.view.document.AbstractExcelView;

/**
 * Excel导出类
 */
public class IMSExcelViews  extends AbstractExcelView{
	private Logger log=Logger.getLogger(this.getClass());
	/**
	 * 根据rows列名和values数据生成Excel并写入响应
	 */
	@Override
	protected void buildExcelDocument(Map<String, Object> map,
			HSSFWorkbook wb, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		// A missing or null "fileName" entry falls back to the current time in milliseconds.
		String fileName = this.getFileName(map);
		//获取列名
		JSONArray ja=new JSONArray();
		// The "rows" entry must be present, because toString() on a missing entry throws
		// NullPointerException, and its string form must be JSON array text.
		ja = JSONArray.parseArray(map.get("rows").toString());
		//获取数据值
		JSONArray jb=new JSONArray();
		jb = JSONArray.parseArray(map.get("values").toString());
		Object [] head = ja.toArray();
		// Each element of va is one data row, which is parsed again from its own string form in
		// the loop below.
		Object [] va = jb.toArray();
		//创建表
		HSSFSheet sheet = wb.createSheet("数据表");
		//创建第一行 列
		HSSFRow row = sheet.createRow(0);
		//设置默认列宽
		sheet.setDefaultColumnWidth(20);
		// 创建单元格样式
		HSSFCellStyle cellStyle = wb.createCellStyle();
		// 创建一个居中格式
		cellStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		//设置样式边框
		cellStyle.setBorderBottom((short) 1);  
		cellStyle.setBorderTop((short) 1);  
		cellStyle.setBorderLeft((short) 1);  
		cellStyle.setBorderRight((short) 1); 
		// 创建一个字体样式
		Font f = wb.createFont();
		//设置字体的粗细
		f.setBoldweight(Font.BOLDWEIGHT_BOLD);
		//设置字体的高度
		f.setFontHeight((short)(12*20));
		//设置字体的大小
		f.setFontHeightInPoints((short)11);
		// 装入样式
		cellStyle.setFont(f);
		// All header cells share one style object instead of each creating its own.
		for(int i=0;i<head.length;i++){
			HSSFCell cell= row.createCell(i); // 创建第i个单元格      
			cell.setCellValue(head[i].toString());//设置列名
			cell.setCellStyle(cellStyle);
		}
		// 创建单元格样式
		HSSFCellStyle cellStyle1 = wb.createCellStyle();
		// 创建一个居中格式
		cellStyle1.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		//设置样式边框
		cellStyle1.setBorderBottom((short) 1);  
		cellStyle1.setBorderTop((short) 1);  
		cellStyle1.setBorderLeft((short) 1);  
		cellStyle1.setBorderRight((short) 1);  
        Font f2 = wb.createFont();
		//设置字体的高度
		f2.setFontHeight((short)(12*20));
		//设置字体的大小
		f2.setFontHeightInPoints((short)11);
		// 装入样式
		cellStyle1.setFont(f2);
 		// Sheet row 0 holds the headers, so data row i is written to sheet row i+1; the first
 		// values entry lands in row 1, the second in row 2.
 		for(int i=0;i< va.length;i++){
 			row = sheet.createRow(i+1);//创建第i+1行数据，第一行为固定列名所以数据从第二行开始
 			JSONArray jc = new JSONArray();
 			jc = JSONArray.parseArray(va[i].toString());
 			Object [] obj = jc.toArray();
 			for(int j=0;j<obj.length;j++){
				HSSFCell cell= row.createCell(j); // 创建第j个单元格      
				// JSON null cells are written as empty strings, so toString() is never called on
				// null.
				cell.setCellValue(obj[j] == null ? "" : obj[j].toString());
				cell.setCellStyle(cellStyle1);
			}
		}	 
 		response.setContentType("application/vnd.ms-excel"); 
	    // The name is percent-encoded so that non-ASCII names, such as Chinese, reach the browser
	    // intact in the header.
	    response.setHeader("Content-disposition", "attachment;filename=" + encodeFilename(fileName+".xls")); 
	}


	/**
	 * 处理中文乱码问题
	 */
	static String encodeFilename(String filename) throws Exception {  
	  // Each non-ASCII character becomes its UTF-8 bytes written as %XX escapes.
	  String newFileName = URLEncoder.encode(filename, "UTF-8"); 
	  // URLEncoder writes a space as "+", which would show literally in the saved name; "my
	  // report.xls" becomes "my+report.xls" and then "my%20report.xls".
	  newFileName = StringUtils.replace(newFileName, "+", "%20");  
	  return newFileName;  
	}  
	/**
	 * 获取文件名，未指定时使用当前时间戳
	 */
	static String getFileName(Map<String, Object> obj){
		String tableName = null;
		// Any non-null value is used through toString(); otherwise the millisecond timestamp names
		// the file.
		if(obj.get("fileName") == null){
			tableName =new Date().getTime()+""; 
		}else{
			tableName = obj.get("fileName").toString();
		}
		return tableName;
	}
	private String[] getRowsName(Map<String, Object> obj){
		log.info(JSONArray.parse(obj.get("rows").toString()));
		String[] name = null;
		name = (String[])obj.get("rows");
		if(name != null){
			return name;
		}
		return null;
	}
}
