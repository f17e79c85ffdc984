package unnamed;

/** Marks a bottom-sheet fragment whose embedded dialog takes the sheet style (see BaseBottomSheetFragment). */
public interface HostFragmentMarker {
}
