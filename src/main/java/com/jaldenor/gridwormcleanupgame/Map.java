/*
 * Holds a square grid of tiles, fills it with tile types chosen at random by weight, draws the
 * tiles that aren't Normal, and reports whether any MainItemToGet or PlusTime tile is left.
 * initializeMap must run before drawDetails or gameItemsRemaining, because the constructor only
 * allocates the array and leaves its slots null. Tiles are indexed [x][y] from 0, while the loops
 * and drawing use grid positions from 1, so position 1 lands one square in from the canvas edge.
 */
package com.jaldenor.gridwormcleanupgame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

public class Map {
	
	public enum TileType {
		Normal,
		Rock,
		MainItemToGet,
		PlusTime,
		MinusTime
	}
	
	public class Tile {
		public RectF position;
		public TileType type;
		/**
		 * Starts false; nothing in this class changes it.
		 */
		public boolean hasPlayerSegment;
		
		public Tile(){
			position = new RectF();
			type = TileType.Normal;
			hasPlayerSegment = false;
		}
	}
	
	/**
	 * Indexed tiles[x][y], with each axis running from 0 to gridSize - 1.
	 */
	Tile[][] tiles; 
	
	int gridSize = 0;
	
	Paint ptRock;
	Paint ptMainItemToGet;
	Paint ptPlusTime;
	Paint ptMinusTime;
	
	public Map(int gridSize){
		this.gridSize = gridSize;
		tiles = new Tile[gridSize][gridSize];
		
		ptRock = new Paint();
		ptRock.setAntiAlias(true);
		ptRock.setColor(Color.rgb(165, 125, 45));
		
		ptMainItemToGet = new Paint();
		ptMainItemToGet.setAntiAlias(true);
		ptMainItemToGet.setColor(Color.rgb(165, 185, 45));
		
		ptPlusTime = new Paint();
		ptPlusTime.setAntiAlias(true);
		ptPlusTime.setColor(Color.rgb(55, 125, 35));
		
		ptMinusTime = new Paint();
		ptMinusTime.setAntiAlias(true);
		ptMinusTime.setColor(Color.rgb(140, 0, 160));
	}
	
	public void initializeMap(float normalItemPercent, float rockItemPercent, float mainItemPercent, float plusTimeItemPercent){
		int min = 0;
		// Each weight is a share of a range of 100 per tile type, 500 in all. With weights 0.6,
		// 0.1, 0.1 and 0.1 the cutoffs are 300, 50, 50 and 50. A roll of 0..300 is then Normal,
		// 301..350 Rock, 351..400 MainItemToGet, 401..450 PlusTime, and 451..500, the remainder,
		// MinusTime.
		int max = TileType.values().length * 100;
		int normalPercent = (int)(max * normalItemPercent);
		int rockPercent = (int)(max * rockItemPercent);
		int mainItemToGetPercent = (int)(max * mainItemPercent);
		int plusTimePercent = (int)(max * plusTimeItemPercent);
		Random r = new Random();
		boolean neededItem1 = false;
		boolean neededItem2 = false;
		for(int y=1; y<=gridSize; y++){
			for(int x=1; x<=gridSize; x++){
				//because grid starts at 1,1
				int tX = x - 1;
				int tY = y - 1;
				tiles[tX][tY] = new Tile();
				// nextInt(max + 1) rolls 0 to max inclusive, matching the inclusive ranges below.
				int tType = r.nextInt((max - min) + 1) + min;
				
				// If the weights add up to more than 1, the later ranges start past max and can
				// never be rolled.
				if(isBetween(tType, 0, normalPercent)){
					tiles[tX][tY].type = TileType.Normal;
				}
				else if(isBetween(tType, normalPercent + 1, normalPercent + rockPercent)){
					tiles[tX][tY].type = TileType.Rock;
				}
				else if(isBetween(tType, normalPercent + rockPercent + 1, normalPercent + rockPercent + mainItemToGetPercent)){
					tiles[tX][tY].type = TileType.MainItemToGet;
					neededItem1 = true;
				}
				else if(isBetween(tType, normalPercent + rockPercent + mainItemToGetPercent + 1, normalPercent + rockPercent + mainItemToGetPercent + plusTimePercent)){
					tiles[tX][tY].type = TileType.PlusTime;
					neededItem2 = true;
				}
				else if(isBetween(tType, normalPercent + rockPercent + mainItemToGetPercent + plusTimePercent + 1, max)){
					tiles[tX][tY].type = TileType.MinusTime;
				}
			}
		}
		
		// If no MainItemToGet was rolled, one is forced onto a random tile. nextInt(gridSize - 1)
		// yields 0 to gridSize - 2, so the last row and column are never picked, and gridSize must
		// be at least 2.
		if(!neededItem1){
			Random r1 = new Random();
			int xPos = r1.nextInt(gridSize - 1);
			int yPos = r1.nextInt(gridSize - 1);
			tiles[xPos][yPos].type = TileType.MainItemToGet;
		}
		
		// Forces at least one PlusTime, placed the same way as above but never on a MainItemToGet,
		// which may be the only one.
		if(!neededItem2){
			Random r2 = new Random();
			int xPos = r2.nextInt(gridSize - 1);
			int yPos = r2.nextInt(gridSize - 1);
			while(tiles[xPos][yPos].type == TileType.MainItemToGet){
				xPos = r2.nextInt(gridSize - 1);
				yPos = r2.nextInt(gridSize - 1);
			}
			tiles[xPos][yPos].type = TileType.PlusTime;
		}
	}
	
	/**
	 * For each tile that isn't Normal, paints a square in that type's colour at (x * squareSize +
	 * gridOffsetX, y * squareSize), using the 1-based position. Normal tiles leave whatever lies
	 * beneath them. activePainter carries over between tiles, so needsPainting is what keeps a
	 * Normal tile from reusing the last colour.
	 */
	public void drawDetails(Canvas canvas, GameView.ViewDetails vd, float squareSize, float gridOffsetX){
		//LOCAL
		Paint activePainter = null;

		for(int y=1; y<=gridSize; y++){
			for(int x=1; x<=gridSize; x++){
				//because grid starts at 1,1
				int tX = x - 1;
				int tY = y - 1;
				boolean needsPainting = false;
				
				switch(tiles[tX][tY].type){
					case Rock: {
						needsPainting = true;
						activePainter = this.ptRock;
						break;
					}
					case MainItemToGet: {
						needsPainting = true;
						activePainter = this.ptMainItemToGet;
						break;
					}
					case PlusTime: {
						needsPainting = true;
						activePainter = this.ptPlusTime;
						break;
					}
					case MinusTime: {
						needsPainting = true;
						activePainter = this.ptMinusTime;
						break;
					}
					default:
						break;
				}
				
				if(needsPainting && activePainter != null) {
					canvas.drawRect((x * squareSize) + gridOffsetX, (y * squareSize), (x * squareSize) + squareSize + gridOffsetX, (y * squareSize) + squareSize, activePainter);
				}
			}
		}	
	}
	
	/**
	 * Inclusive at both ends, so isBetween(300, 0, 300) is true.
	 */
	public static boolean isBetween(int x, int lower, int upper) {
		  return lower <= x && x <= upper;
	}
	
	public boolean gameItemsRemaining(){
		//LOCAL
		boolean neededTilesRemaining = false;
		
		for(int y=1; y<=gridSize; y++){
			for(int x=1; x<=gridSize; x++){

				//because grid starts at 1,1
				int tX = x - 1;
				int tY = y - 1;

				Tile thisTile = tiles[tX][tY];
				
				switch(thisTile.type){
					case MainItemToGet: {
						neededTilesRemaining = true;
						break;
					}
					case PlusTime: {
						neededTilesRemaining = true;
						break;
					}
					default:
						break;
				}
				
				// This break leaves only the inner loop, so later rows are still visited; the flag
				// is never reset, so the result stays true.
				if(neededTilesRemaining) {
					break;
				}
			}
		}
		
		return neededTilesRemaining;
	}
}
