package com.fenvatia.vo;

import java.io.Serializable;
import java.util.List;

public class SycnDataVo implements Serializable {
	
	private static final long serialVersionUID = 135437543754L;
	private String table = "HC_record";
    private List<Records> records;
    
    public SycnDataVo(List<Records> records){
    	this.records = records;
    }
	public List<Records> getRecords() {
		return records;
	}
	public String getTable() {
		return table;
	}

	public void setRecords(List<Records> records) {
		this.records = records;
	}
	public void setTable(String table) {
		this.table = table;
	}
	
   
}
