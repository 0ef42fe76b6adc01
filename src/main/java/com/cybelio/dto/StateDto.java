/*
 * Holds a state's name and id; the accessors are named getStateName and getStateId rather than
 * after the underscore fields.
 */
package com.cybelio.dto;

public class StateDto {
	private String state_name;
	private int state_id;
	public String getStateName() {
		return state_name;
	}
	public void setStateName(String stateName) {
		this.state_name = stateName;
	}
	public int getStateId() {
		return state_id;
	}
	public void setStateId(int stateId) {
		this.state_id = stateId;
	}
	
}
