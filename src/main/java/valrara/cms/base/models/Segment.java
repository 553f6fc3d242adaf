/*
 * Holds one segment record: an ID, title, detail text and an enrollment flag that, being a boxed
 * Boolean, may be null.
 */
package valrara.cms.base.models;

public class Segment {
    public String SegmentID;
    public String Title;
    public String Detail;
    public Boolean EnrollmentStatus;

    public Segment(String segmentID, String title, String detail, Boolean enrollmentStatus) {
        SegmentID = segmentID;
        Title = title;
        Detail = detail;
        EnrollmentStatus = enrollmentStatus;
    }
}
