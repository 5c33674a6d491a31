/*
 * Maps two export URLs to views: every request parameter is passed unchanged as the model to a new
 * Excel or PDF view, which writes the file, and the controller does no checking of its own.
 */
package com.platform.ims.controller;

import com.platform.ims.views.IMSExcelViews;
import com.platform.ims.views.IMSPDFViews;

import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * 导出控制器：将请求参数(rows、values、fileName)交给导出视图
 */
@Controller
public class IMSExportController {
	/**
	 * 导出Excel
	 */
	@RequestMapping("/export/excel")
	public ModelAndView excel(@RequestParam Map<String, String> params) {
		// A new view is built on every call rather than shared.
		return new ModelAndView(new IMSExcelViews(), params);
	}
	/**
	 * 导出PDF
	 */
	@RequestMapping("/export/pdf")
	public ModelAndView pdf(@RequestParam Map<String, String> params) {
		return new ModelAndView(new IMSPDFViews(), params);
	}
}
