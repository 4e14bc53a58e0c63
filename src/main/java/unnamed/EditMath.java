package unnamed;

/** Small arithmetic helpers of the edit-distance classes. */
final class EditMath {

    private EditMath() {
    }

    static int min(int a, int b, int c) {
        return Math.min(a, Math.min(b, c));
    }
}
