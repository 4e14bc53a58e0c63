package unnamed;

/**
 * The state {@link CharEscaper} hands on from one character to the next. Its
 * escapes have a fixed width, so no character changes how the next is written.
 */
public enum EscapeState {
    NONE
}
