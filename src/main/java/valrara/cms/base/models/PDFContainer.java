/*
 * Holds a PDF's id, URL, date range and priority strings; its deleted flag can be read only
 * through isDeleted.
 */
package valrara.cms.base.models;

public class PDFContainer {
    public String ID;
    public String pdfurl;
    private String Deleted;
    public String FromDate;
    public String ToDate;
    public String Priority;

    public PDFContainer(String id, String pdfurl, String fromDate, String toDate, String deleted, String priority) {
        ID = id;
        this.pdfurl = pdfurl;
        this.FromDate = fromDate;
        this.ToDate = toDate;
        this.Deleted = deleted;
        this.Priority = priority;
    }

    /**
     * Compares case-insensitively, so "True" and "true" both count as deleted; null counts as not
     * deleted.
     */
    public boolean isDeleted() {
        return Deleted != null && Deleted.toLowerCase().equals("true");
    }
}
