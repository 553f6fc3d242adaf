package valrara.cms.base.models;

/**
 * One row of the navigation drawer: its title, which picks the screen it opens, and its icon
 * (-1 for none).
 */
public class NavDrawerItem {
    private String title;
    private int icon;

    public NavDrawerItem(String title, int icon) {
        // The title doubles as the screen key, so changing its text changes where the row leads.
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
