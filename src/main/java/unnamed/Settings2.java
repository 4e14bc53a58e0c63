package unnamed;

/** The user's settings. */
public class Settings2 {

    private boolean clearInputAfterSubmit = true;
    private boolean longMode = false;
    private int cacheExpiryMinutes = 5;

    public boolean isClearInputAfterSubmit() {
        return clearInputAfterSubmit;
    }

    public boolean isLongMode() {
        return longMode;
    }

    public int getCacheExpiryMinutes() {
        return cacheExpiryMinutes;
    }
}
