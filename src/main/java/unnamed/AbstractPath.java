/*
 * Holds a path as an array of PathSegment entries with a name and a fill type, on top of PathBase.
 * New data enters through setPathData or the copy constructor, and both pass it through
 * PathDataUtils rather than storing the caller's array directly.
 */
package unnamed;

public abstract class AbstractPath
        extends PathBase
{
    public PathSegment[] pathData;
    public String pathName;
    public int fillType;

    public AbstractPath()
    {
        this.pathData = null;
        this.fillType = 0;
    }

    public PathSegment[] getPathData()
    {
        return pathData;
    }

    public String getPathName()
    {
        return pathName;
    }

    /**
     * When canMorph accepts both arrays, the existing segment objects are overwritten in place, so
     * references to them stay live. The loops take their bounds from nodeArray, so they rely on
     * that check for matching lengths.
     */
    public void setPathData(PathSegment[] nodeArray)
    {
        if (!PathDataUtils.canMorph(pathData, nodeArray)) {
            pathData = PathDataUtils.deepCopy(nodeArray);
        } else {
            // Same shape: copy the values in place
            int index = 0;
            while (index < nodeArray.length) {
                pathData[index].type = nodeArray[index].type;
                int pointIndex = 0;
                while (pointIndex < nodeArray[index].params.length) {
                    pathData[index].params[pointIndex] = nodeArray[index].params[pointIndex];
                    pointIndex++;
                }
                index++;
            }
        }
    }

    public AbstractPath(AbstractPath path)
    {
        this.pathName = path.pathName;
        this.pathData = PathDataUtils.deepCopy(path.pathData);
    }
}
