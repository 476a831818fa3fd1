/*
 * Finds and flags LitePal records that carry an upload flag through Uploadable, where 0 means
 * pending and 1 means uploaded.
 */
package com.meizu.lifekit.utils.device2;

import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;
import com.meizu.lifekit.utils.timing.Uploadable;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UploadableRecords {

	public UploadableRecords() {
		
	}
	
	public static <T> List<T> findAll(Class<T> record){
		return DataSupport.findAll(record);
	}
	
	public static <T> void markUploaded(T record){
		if(record != null && (record instanceof Uploadable) && (record instanceof DataSupport)){
			((Uploadable)record).setUploaded(1);
            // RyfitData is written with updateAll matched on measuringTime instead of save, so
            // every stored row with that time gets the flag; other records are saved.
            if(record instanceof RyfitData){
                ((RyfitData) record).updateAll("measuringTime=?", ((RyfitData) record).getMeasuringTime());
            }else {
                ((DataSupport) record).save();
            }
		}else{
			// Reached for null, or for records that are not both Uploadable and DataSupport.
			throw new IllegalStateException(record+" must implements Uploadable");
		}
	}

	public static <T> List<T> findUnuploaded(Class<T> record) {
		boolean in_uploadable = false;
		// getInterfaces lists only directly declared interfaces, so a class that inherits
		// Uploadable from a superclass is rejected.
		Class<?>[] interfaces = record.getInterfaces();
		for(Class<?> i: interfaces){
			if(i.equals(Uploadable.class)){
				in_uploadable = true;
				break;
			}
		}
		
		if(in_uploadable){
			return DataSupport.where("uploaded=?", String.valueOf(0)).find(record);
		}else{
			throw new IllegalStateException(record+" must implements Uploadable");
		}
		
	}

}
