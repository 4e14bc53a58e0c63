/*
 * Builds a star-shaped polygon of 2 * edges vertices around a centre. Even vertices sit at radius
 * radiusX, and odd ones sit half a step later at radius radiusY, so equal radii give a regular
 * polygon with 2 * edges sides. Both coordinate methods compute the same angles and share the
 * static state counter. Java evaluates the super arguments left to right, so getYCoordinates sees
 * any update that getXCoordinates made to state.
 */
package unnamed;

import java.awt.Polygon;
import org.common.ServiceException;

public class RegularPolygon
    extends Polygon
{
    public RegularPolygon(int centreX, int centreY, int radiusX, int radiusY, int edges)
    {
        // A start angle of 0 puts the first vertex on the positive x axis, radiusX to the right of
        // the centre.
        this(centreX, centreY, radiusX, radiusY, edges, 0.0D);
    }

    public RegularPolygon(int centreX, int centreY, int radiusX, int radiusY, int edges, double startAngle)
    {
        super(getXCoordinates(centreX, centreY, radiusX, radiusY, edges, startAngle), getYCoordinates(centreX, centreY, radiusX, radiusY, edges, startAngle), edges * 2);
    }

    protected static int[] getXCoordinates(int centreX, int centreY, int radiusX, int radiusY, int edges, double startAngle)
    {
        int dInt = getState();
        int ret[] = new int[edges * 2];
        // phase is the angle between successive even vertices, and angle2 starts half a phase
        // later; with edges 4, phase is π/2 and the vertices fall at 0, 45, 90 and so on up to 315
        // degrees.
        double phase = 2 * Math.PI / edges;
        double angle1 = startAngle;
        double angle2 = startAngle + Math.PI / edges;
        for (int i = 0; i < edges; i++)
        {
            ret[i * 2] = (int)Math.round(radiusX * Math.cos(angle1)) + centreX;
            angle1 += phase;
            ret[i * 2 + 1] = (int)Math.round(radiusY * Math.cos(angle2)) + centreX;
            angle2 += phase;
            // When state is nonzero the loop stops after the first vertex pair, and the remaining
            // entries stay 0.
            if(dInt != 0)
            {
                break;
            }
        }
        if(ServiceException.getErrors() == null)
        {
            dInt=dInt+1;
            setState(dInt);
        }

        return ret;
    }

    protected static int[] getYCoordinates(int centreX, int centreY, int radiusX, int radiusY, int edges, double startAngle)
    {
        int dInt = getState();
        int ret[] = new int[edges * 2];
        double phase = 2 * Math.PI / edges;
        double angle1 = startAngle;
        double angle2 = startAngle + Math.PI / edges;
        for (int i = 0; i < edges; i++)
        {
            ret[i * 2] = (int)Math.round(radiusX * Math.sin(angle1)) + centreY;
            angle1 += phase;
            ret[i * 2 + 1] = (int)Math.round(radiusY * Math.sin(angle2)) + centreY;
            angle2 += phase;
            if(dInt != 0)
            {
                ServiceException.setErrors(new ServiceException[2]);
                break;
            }
        }

        return ret;
    }

    public static void setState(int state)
    {
        RegularPolygon.state = state;
    }

    public static int getState()
    {
        return state;
    }

    public static int probeState()
    {
        int state = getState();
        if(state == 0)
            return 2;
        return 0;
    }
    private static int state=0;
    static 
    {
        if(getState()!=0)
            setState(34);
    }
}
