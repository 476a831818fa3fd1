/*
 * Color-path command of type 3 whose NodeListCodec holds ColorNode entries, each linked to the
 * node before it. The point constructors add a first node whose duration comes from the monitor's
 * continueTime when ConnectionConfig.useContinueTime is set, otherwise 0. With
 * ConnectionConfig.colorCompensation on, the two addPoint overloads share state across all
 * PathCommand instances through the static lastVector and lastPoint. An HsvColor point takes the
 * last stored RgbColor vector, and an RgbColor point takes the last stored white level and
 * temperature.
 */
package com.meizu.lifekit.connection.message;

import com.meizu.lifekit.connection.xlight.ConnectionConfig;
import com.meizu.lifekit.connection.codec.ColorNode;
import com.meizu.lifekit.connection.codec.NodeListCodec;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.utils.color.HsvColor;
import com.meizu.lifekit.utils.color.RgbColor;

public class PathCommand extends Command {
    public NodeListCodec trajectory = new NodeListCodec(0);

    /**
     * Static, so a value written by one command's addPoint affects the next command built
     * anywhere.
     */
    public static RgbColor lastVector = new RgbColor(0);

    public static HsvColor lastPoint = new HsvColor(0, 0);

    public PathCommand() {
        type = 3;
    }

    public PathCommand( HsvColor point ) {
        type = 3;
        addPoint( point, ConnectionConfig.useContinueTime ? CoreDataManager.getInstance().monitor.continueTime : 0.0, 0.0 );
    }

    public PathCommand( RgbColor point ) {
        type = 3;
        addPoint( point, ConnectionConfig.useContinueTime ? CoreDataManager.getInstance().monitor.continueTime : 0.0, 0.0 );
    }

    /**
     * The current last node is passed to the new ColorNode as its predecessor; the first node gets
     * null. A null point is ignored, and the command is returned for chaining.
     */
    public PathCommand addPoint( HsvColor point, double duration, double holdTime ){
        if( point != null ) {
            trajectory.nodes.add(new ColorNode( point, duration, holdTime,
                    trajectory.nodes.isEmpty() ? null : trajectory.nodes.get( trajectory.nodes.size()-1 ) ));      //add an end point
            // Order matters: the new node first takes the stored vector, then this point's white
            // values overwrite lastPoint in place for the next RgbColor point.
            if( ConnectionConfig.colorCompensation ){
                trajectory.nodes.get( trajectory.nodes.size()-1 ).setRgb( lastVector.getRed(), lastVector.getGreen(), lastVector.getBlue() );
                lastPoint.brightness = point.brightness;
                lastPoint.warmness = point.warmness;
            }
        }
        return this;
    }

    public PathCommand addPoint( RgbColor point, double duration, double holdTime ){
        if( point != null ) {
            trajectory.nodes.add(new ColorNode( point, duration, holdTime,
                    trajectory.nodes.isEmpty() ? null : trajectory.nodes.get( trajectory.nodes.size()-1 ) ));      //add an end point
            if( ConnectionConfig.colorCompensation ){
                // Example: addPoint(RgbColor v) followed by addPoint(HsvColor p) gives p's node
                // the rgb values v.getRed(), v.getGreen() and v.getBlue().
                trajectory.nodes.get( trajectory.nodes.size()-1 ).setWhiteLevels( lastPoint.brightness, lastPoint.warmness );
                // Replaced with a new object rather than mutated.
                lastVector = new RgbColor( point.getRed(), point.getGreen(), point.getBlue() );
            }
        }
        return this;
    }

    @Override
    public boolean isValid() {
        return type == 3;
    }
}
