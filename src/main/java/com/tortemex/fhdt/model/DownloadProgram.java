/*
 * Public-field record of a download program's id, name, logo and numbers.
 */
package com.tortemex.fhdt.model;

/**
 * 下载模块的节目
 */

public class DownloadProgram {
	public long id;
	/**节目名称name*/
	public String name;
	/**节目图片logo*/
	public String logo;
	public int cons,createTime,num;
}
