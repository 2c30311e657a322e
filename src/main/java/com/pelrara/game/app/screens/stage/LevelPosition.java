/*
 * Mutable zero-based row and column of a level, changed only through set; toString gives the
 * 1-based packed code that GameScene uses to build map file names.
 */
package com.pelrara.game.app.screens.stage;

public class LevelPosition {
	private int row; 
	private int column; 
	
	private void setRow(int row){
		this.row = row;
	}
	
	private void setColumn(int column){
		this.column = column;
	}
	
	public int getRow(){
		return row;
	}
	
	public void set(int row, int column){
		setRow(row);
		setColumn(column);
	}
	
	public int getColumn(){
		return column;
	}

	// 1-based row and column packed as row * 100 + column, e.g. "105"
	public String toString(){
		return ""+((row+1)*100+(column+1));
	}
}
