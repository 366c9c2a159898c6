/*
 * Moves, grows and draws a worm on a square tile grid, and applies the effects of the tiles it
 * enters. initializeWorm places a single head just outside one grid edge. move then either slides
 * that head along the edge or, once it has stepped in, checks each grid move against the bounds
 * and rocks before the body follows the head. Positions are 1-based grid coordinates, and
 * map.tiles is indexed with each one minus one. The rock-crush budget, tile totals, game time and
 * sounds belong to the parent GameView, which move and processTileType read and change.
 */
package com.jaldenor.gridwormcleanupgame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * After initializeWorm, index 0 of segments holds the head and new segments are only appended, so
 * the list runs from head to tail.
 */
public class Worm {
    
    /**
     * Chooses which grid edge the head starts beyond; only Bottom has starting-position moves in
     * move.
     */
    public enum WormType {
        Top,
        Bottom,
        Left,
        Right;
    }
    
    /**
     * Uses screen axes: Up lowers y and Down raises it, both in the move helpers and in
     * findPositionOfNewMove.
     */
    public enum MovementDirection {
        Up,
        Down,
        Left,
        Right; 
    }
    
    /**
     * Inner (non-static) class, so each Segment is created through a Worm instance. Only the
     * head's currentlyFacing is ever updated, and draw reads it only for the head.
     */
    public class Segment {
        int xPosition = 0;
        int yPosition = 0;
        boolean isHead = false;
        MovementDirection currentlyFacing = MovementDirection.Up;
    }
    
    int gridSize = 0;
    /**
     * A move grows the worm only while the segment count is below this cap, so it holds at most 10
     * segments, head included.
     */
    int maximumLength = 10;
    /**
     * Set true by initializeWorm and cleared in this class only when a Bottom worm first steps up
     * into the grid; while true, move uses the edge-sliding rules instead of the grid rules.
     */
    boolean inStartingPosition = true;
    WormType type = WormType.Bottom;
    ArrayList<Segment> segments;
    /**
     * Source of the shared rock-crush count, tile totals, time changes and sound effects; it is
     * dereferenced whenever a rock is met or a tile is entered.
     */
    GameView parentGameView = null;
    
    /**
     * Leaves segments empty, so initializeWorm must run before move, which reads segments.get(0).
     */
    public Worm(WormType type, int gridSize, GameView view)
    {
        this.type = type;
        this.gridSize = gridSize;
        this.parentGameView = view;
        segments = new ArrayList<Segment>();        
    }
    
    /**
     * Resets to one head segment beyond the edge for this type, discarding any body and
     * re-entering starting mode. With gridSize 10, (int)(10 / 2f) + 1 = 6, so a Bottom head starts
     * at (6, 11), one row below row 10; with gridSize 9, (int)4.5 + 1 = 5, the middle column.
     */
    public void initializeWorm()
    {
        segments.clear();
        inStartingPosition = true;
        Segment head = new Segment();
        head.isHead = true;
        
        switch (type)
        {
            case Top:
                head.xPosition = (int)(gridSize / 2f) + 1;
                head.yPosition = -1;
                break;
            case Bottom:
                head.xPosition = (int)(gridSize / 2f) + 1;
                head.yPosition = gridSize + 1;
                break;
            case Left:
                head.xPosition = -1;
                head.yPosition = (int)(gridSize / 2f) + 1;
                break;
            case Right:
                head.xPosition = gridSize + 1;
                head.yPosition = (int)(gridSize / 2f) + 1;
                break;
        }
        
        segments.add(head);
    }
    
    /**
     * Moves the head by whichMove, lets each body segment take the spot its predecessor held, then
     * appends a new tail where the old tail was, so the length grows by one. Example: head (5,5)
     * and body (5,6) moving Up by 1 become head (5,4), body (5,5) and new tail (5,6).
     */
    private void processMoveWithNewSegment(MovementDirection direction, ArrayList<Segment> cSegments, int whichMove)
    {
        int lastPositionX = cSegments.get(0).xPosition;
        int lastPositionY = cSegments.get(0).yPosition;
        
        switch (direction)
        {
            case Up:
                cSegments.get(0).yPosition -= whichMove;
                break;
            case Down:
                cSegments.get(0).yPosition += whichMove;
                break;
            case Left:
                cSegments.get(0).xPosition -= whichMove;
                break;
            case Right:
                cSegments.get(0).xPosition += whichMove;
                break;
        }
        cSegments.get(0).currentlyFacing = direction;
        
        // Each pass saves the segment's old spot before overwriting it, so after the loop
        // lastPosition holds the old tail spot, which the new segment reuses.
        for (int i=1; i < cSegments.size(); i++)
        {
            Segment currentSegment = cSegments.get(i);
            int thisPositionX = lastPositionX;
            int thisPositionY = lastPositionY;
            lastPositionX = currentSegment.xPosition;
            lastPositionY = currentSegment.yPosition;
            currentSegment.xPosition = thisPositionX;
            currentSegment.yPosition = thisPositionY;
        }
        
        Segment newSegment = new Segment();
        newSegment.isHead = false;
        newSegment.xPosition = lastPositionX;
        newSegment.yPosition = lastPositionY;
        cSegments.add(newSegment);
    }
    
    /**
     * Same head move and body shift as processMoveWithNewSegment but with nothing appended, so the
     * length is unchanged and the old tail spot is vacated. No bounds check is done here; move
     * checks the target first.
     */
    private void processMove(MovementDirection direction, ArrayList<Segment> cSegments, int whichMove)
    {
        int lastPositionX = cSegments.get(0).xPosition;
        int lastPositionY = cSegments.get(0).yPosition;
        
        switch (direction)
        {
            case Up:
                cSegments.get(0).yPosition -= whichMove;
                break;
            case Down:
                cSegments.get(0).yPosition += whichMove;
                break;
            case Left:
                cSegments.get(0).xPosition -= whichMove;
                break;
            case Right:
                cSegments.get(0).xPosition += whichMove;
                break;
        }
        cSegments.get(0).currentlyFacing = direction;
        
        for (int i=1; i < cSegments.size(); i++)
        {
            Segment currentSegment = cSegments.get(i);
            int thisPositionX = lastPositionX;
            int thisPositionY = lastPositionY;
            lastPositionX = currentSegment.xPosition;
            lastPositionY = currentSegment.yPosition;
            currentSegment.xPosition = thisPositionX;
            currentSegment.yPosition = thisPositionY;
        }
    }
    
    /**
     * Returns true only if the worm actually moved. In starting mode only a Bottom worm can move,
     * and Down is never accepted. In grid mode a whichMove of zero or less returns false with
     * nothing changed.
     */
    public boolean move(Map map, MovementDirection direction, int whichMove)
    {
        boolean movementSuccessful = false;
        
        if (inStartingPosition)
        {
            switch (type)
            {
                //the bottom worm starts below the grid.
                //they can move LEFT and RIGHT
                //they can move UP into the grid only.
                case Bottom:
                    if (direction == MovementDirection.Left)
                    {
                        // The bound is tested before whichMove is applied, so with a step of 1 the
                        // head stays in columns 1..gridSize; with gridSize 10, Left from column 1
                        // and Right from column 10 are both refused.
                        if (segments.get(0).xPosition > 1)
                        {
                            segments.get(0).xPosition -= whichMove;
                            movementSuccessful = true;
                        }
                    }
                    else if (direction == MovementDirection.Right)
                    {
                        if (segments.get(0).xPosition < this.gridSize)
                        {
                            segments.get(0).xPosition += whichMove;
                            movementSuccessful = true;
                        }
                    }
                    else if (direction == MovementDirection.Up)
                    {
                        // A rock on the bottom row blocks the way in unless a crush is left, as
                        // inside the grid, and entering onto it spends one.
                        if (map.tiles[segments.get(0).xPosition - 1][gridSize - 1].type == Map.TileType.Rock)
                        {
                            if (this.parentGameView.state.rockCrushAmountCurrent <= 0)
                                break;
                            this.parentGameView.state.rockCrushAmountCurrent--;
                        }
                        //once they start moving upwards. they will kick into "actual segment mode"
                        //therefore, this boolean is now turn to false so that the next call to ::move does the entire grid inspection...
                        inStartingPosition = false;
                        //additionally, they will only face UP.
                        segments.get(0).currentlyFacing = MovementDirection.Up;
                        // No segment is added on entry: the worm enters with its head only and
                        // grows on later grid moves.
                        segments.get(0).yPosition -= whichMove;                        
                        //the head has now entered the grid, so handle the tile it landed on.
                        processTileType(map, segments.get(0).xPosition, segments.get(0).yPosition);
                        movementSuccessful = true;
                    }
                    break;
                // These types have no starting-position moves, so move returns false for them for
                // as long as inStartingPosition stays true.
                case Left:
                    break;
                case Right:
                    break;
                case Top:
                    break;
            }
        }
        else if (whichMove > 0)
        {
            // The target is computed without touching segments, so a refused move leaves the worm
            // exactly as it was.
            int [] newPosition = findPositionOfNewMove(direction, whichMove, segments.get(0).xPosition, segments.get(0).yPosition);
            //first make sure it is within the bounds of the grid...
            //then make sure it is not a rock.
            if (newPosition[0] <= gridSize && newPosition[0] > 0)
            {
                if (newPosition[1] <= gridSize && newPosition[1] > 0)
                {
                    Map.TileType newType = map.tiles[newPosition[0]-1][newPosition[1]-1].type;
                    if (newType != Map.TileType.Rock)
                    {
                        movementSuccessful = true;
                        // Grows while below the cap: a 9-segment worm becomes 10 segments, and at
                        // 10 it moves without growing.
                        if (segments.size() < maximumLength)
                        {
                            processMoveWithNewSegment(direction, segments, whichMove);
                            processTileType(map, newPosition[0], newPosition[1]);
                        }
                        else
                        {
                            processMove(direction, segments, whichMove);
                            processTileType(map, newPosition[0], newPosition[1]);
                        }
                    }
                    else
                    {
                        // A rock target costs one crush; with none left the move fails and the
                        // worm stays put.
                        if (this.parentGameView.state.rockCrushAmountCurrent > 0)
                        {
                            //use up one rock crush.
                            this.parentGameView.state.rockCrushAmountCurrent--;
                            movementSuccessful = true;
                            //then move onto the rock.
                            if (segments.size() < maximumLength)
                            {
                                processMoveWithNewSegment(direction, segments, whichMove);
                                // The tile is handled after the move, so processTileType still
                                // sees the rock, turns it Normal and counts it in totalRock.
                                processTileType(map, newPosition[0], newPosition[1]);
                            }
                            else
                            {
                                processMove(direction, segments, whichMove);
                                processTileType(map, newPosition[0], newPosition[1]);
                            }
                        }
                    }
                }
            }
            
        }
        
        return movementSuccessful;
    }
    
    
    /**
     * Takes 1-based coordinates and shifts them to tile indices. Rock and the three item types are
     * turned into Normal once entered, so each pays out only once. Re-entering a Normal tile
     * counts totalNormal again and replays the move sound.
     */
    private void processTileType(Map map, int xPosition, int yPosition)
    {
        xPosition--;
        yPosition--;
        Map.TileType currentType = map.tiles[xPosition][yPosition].type;
        switch (currentType)
        {
            case Normal:
                this.parentGameView.state.totalNormal++;
                this.parentGameView.igSound.playSFX(InGameSound.SFX_MOVE01);
                break;
            case Rock:
                //the rock is crushed and the tile becomes normal.
                map.tiles[xPosition][yPosition].type = Map.TileType.Normal;
                this.parentGameView.state.totalRock++;
                this.parentGameView.igSound.playSFX(InGameSound.SFX_BOOM01);
                break;
            case MainItemToGet:
                map.tiles[xPosition][yPosition].type = Map.TileType.Normal;
                this.parentGameView.state.totalMainItemToGet++;
                this.parentGameView.igSound.playSFX(InGameSound.SFX_GOOD01);
                break;
            case PlusTime:
                map.tiles[xPosition][yPosition].type = Map.TileType.Normal;
                this.parentGameView.modifyGameTime(this.parentGameView.state.itemPlusTime);
                this.parentGameView.state.totalPlusTime++;
                this.parentGameView.igSound.playSFX(InGameSound.SFX_GOOD02);
                break;
            case MinusTime:
                map.tiles[xPosition][yPosition].type = Map.TileType.Normal;
                this.parentGameView.modifyGameTime(this.parentGameView.state.itemMinusTime);
                this.parentGameView.state.totalMinusTime++;
                this.parentGameView.igSound.playSFX(InGameSound.SFX_SPLAT);
                break;
        }
    }
    
    /**
     * Returns a new {x, y} array with one axis shifted by count, leaving the inputs unchanged and
     * doing no bounds check. Example: Left by 1 from (6,3) gives {5,3}.
     */
    private int[] findPositionOfNewMove(MovementDirection direction, int count, int currentXPosition, int currentYPosition)
    {
        int changedPosition [] = {currentXPosition, currentYPosition};
        switch (direction)
        {
            case Up:
                changedPosition[1] -= count;                
                break;
            case Down:
                changedPosition[1] += count;
                break;
            case Left:
                changedPosition[0] -= count;
                break;
            case Right:
                changedPosition[0] += count;
                break;
        }
        
        return changedPosition;
    }
    
    /**
     * Draws each segment as a squareSize square whose top-left corner is (x * squareSize +
     * gridOffsetX, y * squareSize), so only x is shifted by the offset and vd is not read.
     * Segments in the starting row outside the grid are drawn the same way.
     */
    public void draw(Canvas canvas, GameView.ViewDetails vd, float squareSize, float gridOffsetX)
    {
        Paint activePainter = new Paint();
        activePainter.setAntiAlias(true);
        activePainter.setColor(Color.rgb(255, 50, 50));
        
        for (int i=0; i < segments.size(); i++)
        {
            Segment currentSegment = segments.get(i);
            float xGridPosition = currentSegment.xPosition;
            float yGridPosition = currentSegment.yPosition;
            
            
            if (currentSegment.isHead)
            {
                Paint eye1 = new Paint();
                eye1.setAntiAlias(true);
                eye1.setColor(Color.rgb(255, 255, 255));
                Paint eye2 = new Paint();
                eye2.setAntiAlias(true);
                eye2.setColor(Color.rgb(0, 0, 0));
                // With squareSize 40, eyeSize1 is 10 and eyeSize2 is 2.5. Terms such as eyeSize1*2
                // - eyeSize1 below reduce to eyeSize1.
                float eyeSize1 = squareSize / 4f;
                float eyeSize2 = eyeSize1 / 4f;
                
                canvas.drawRect(xGridPosition * squareSize + gridOffsetX, yGridPosition * squareSize, xGridPosition * squareSize + squareSize + gridOffsetX, yGridPosition * squareSize + squareSize, activePainter);
                
                //determine on which side to draw the eyes here.
                if (currentSegment.currentlyFacing == MovementDirection.Up)
                {
                    canvas.drawRect(xGridPosition * squareSize + gridOffsetX, yGridPosition * squareSize + eyeSize1, xGridPosition * squareSize + eyeSize1*2 - eyeSize1 + gridOffsetX, yGridPosition * squareSize + eyeSize1*3, eye1);
                    canvas.drawRect(xGridPosition * squareSize + gridOffsetX, yGridPosition * squareSize + eyeSize1 + eyeSize2, xGridPosition * squareSize + eyeSize1*2 - eyeSize1 - eyeSize2 + gridOffsetX, yGridPosition * squareSize + eyeSize1*2, eye2);
                    
                    canvas.drawRect(xGridPosition * squareSize + squareSize - eyeSize1 + gridOffsetX, yGridPosition * squareSize + eyeSize1, xGridPosition * squareSize + squareSize - eyeSize1 + eyeSize1*2 - eyeSize1 + gridOffsetX, yGridPosition * squareSize + eyeSize1*3, eye1);
                    canvas.drawRect(xGridPosition * squareSize + squareSize - eyeSize1 + eyeSize2 + gridOffsetX, yGridPosition * squareSize + eyeSize1 + eyeSize2, xGridPosition * squareSize + squareSize - eyeSize1 + eyeSize1*2 - eyeSize1 + gridOffsetX, yGridPosition * squareSize + eyeSize1*2, eye2);
                }
                else if (currentSegment.currentlyFacing == MovementDirection.Down)
                {
                    canvas.drawRect(xGridPosition * squareSize + gridOffsetX, yGridPosition * squareSize + eyeSize1, xGridPosition * squareSize + eyeSize1*2 - eyeSize1 + gridOffsetX, yGridPosition * squareSize + eyeSize1*3, eye1);
                    canvas.drawRect(xGridPosition * squareSize + gridOffsetX, yGridPosition * squareSize + eyeSize1*2, xGridPosition * squareSize + eyeSize1*2 - eyeSize1 - eyeSize2 + gridOffsetX, yGridPosition * squareSize + eyeSize1*3 - eyeSize2, eye2);
                    
                    canvas.drawRect(xGridPosition * squareSize + squareSize - eyeSize1 + gridOffsetX, yGridPosition * squareSize + eyeSize1, xGridPosition * squareSize + squareSize - eyeSize1 + eyeSize1*2 - eyeSize1 + gridOffsetX, yGridPosition * squareSize + eyeSize1*3, eye1);
                    canvas.drawRect(xGridPosition * squareSize + squareSize - eyeSize1 + eyeSize2 + gridOffsetX, yGridPosition * squareSize + eyeSize1*2, xGridPosition * squareSize + squareSize - eyeSize1 + eyeSize1*2 - eyeSize1 + gridOffsetX, yGridPosition * squareSize + eyeSize1*3 - eyeSize2, eye2);
                                        
                }
                else if (currentSegment.currentlyFacing == MovementDirection.Left)
                {
                    canvas.drawRect(xGridPosition * squareSize + eyeSize1 + gridOffsetX, yGridPosition * squareSize, xGridPosition * squareSize + eyeSize1*3 + gridOffsetX, yGridPosition * squareSize + eyeSize1*2 - eyeSize1, eye1);
                    canvas.drawRect(xGridPosition * squareSize + eyeSize1 + eyeSize2 + gridOffsetX, yGridPosition * squareSize, xGridPosition * squareSize + eyeSize1*2 + gridOffsetX, yGridPosition * squareSize + eyeSize1*2 - eyeSize1 - eyeSize2, eye2);
                    
                    canvas.drawRect(xGridPosition * squareSize + eyeSize1 + gridOffsetX, yGridPosition * squareSize + squareSize - eyeSize1, xGridPosition * squareSize + eyeSize1*3 + gridOffsetX, yGridPosition * squareSize + squareSize - eyeSize1 + eyeSize1*2 - eyeSize1, eye1);
                    canvas.drawRect(xGridPosition * squareSize + eyeSize1 + eyeSize2 + gridOffsetX, yGridPosition * squareSize + squareSize - eyeSize1 + eyeSize2, xGridPosition * squareSize + eyeSize1*2 + gridOffsetX, yGridPosition * squareSize + squareSize - eyeSize1 + eyeSize1*2 - eyeSize1, eye2);
                    
                }
                else if (currentSegment.currentlyFacing == MovementDirection.Right)
                {
                    canvas.drawRect(xGridPosition * squareSize + eyeSize1 + gridOffsetX, yGridPosition * squareSize, xGridPosition * squareSize + eyeSize1*3 + gridOffsetX, yGridPosition * squareSize + eyeSize1*2 - eyeSize1, eye1);
                    canvas.drawRect(xGridPosition * squareSize + eyeSize1*2 + gridOffsetX, yGridPosition * squareSize, xGridPosition * squareSize + eyeSize1*3 - eyeSize2 + gridOffsetX, yGridPosition * squareSize + eyeSize1*2 - eyeSize1 - eyeSize2, eye2);
                    
                    canvas.drawRect(xGridPosition * squareSize + eyeSize1 + gridOffsetX, yGridPosition * squareSize + squareSize - eyeSize1, xGridPosition * squareSize + eyeSize1*3 + gridOffsetX, yGridPosition * squareSize + squareSize - eyeSize1 + eyeSize1*2 - eyeSize1, eye1);
                    canvas.drawRect(xGridPosition * squareSize + eyeSize1*2 + gridOffsetX, yGridPosition * squareSize + squareSize - eyeSize1 + eyeSize2, xGridPosition * squareSize + eyeSize1*3 - eyeSize2 + gridOffsetX, yGridPosition * squareSize + squareSize - eyeSize1 + eyeSize1*2 - eyeSize1, eye2);
                    
                }
            }
            else
            {
                // Body segments are a plain red square, the same rectangle the head uses before
                // its eyes are added.
                canvas.drawRect(xGridPosition * squareSize + gridOffsetX, yGridPosition * squareSize, xGridPosition * squareSize + squareSize + gridOffsetX, yGridPosition * squareSize + squareSize, activePainter);
            }
            
        }
    }
}
