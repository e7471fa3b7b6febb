/*
 * Serializable base for the app's value objects that can render itself as JSON through Gson.
 */
package com.quaralio.khmer_daily_video.model;

import com.google.gson.Gson;

import java.io.Serializable;

public abstract class AbstractModel implements Serializable {

	private static final long serialVersionUID = -9208746816454004496L;


	public AbstractModel() {
    }

 
    public String toJson(){
        return new Gson().toJson(this) ;
    }
}
