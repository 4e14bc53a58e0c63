package unnamed;

/** What the usage tracker records a use of: a page or a book. */
public enum LoadMode {
    PAGE,
    BOOK
}
