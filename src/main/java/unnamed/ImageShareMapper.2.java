// Dead case of unnamed/ImageShareMapper.java (the default, mode != 0: nothing builds ImageShareMapper; it names ImageDecodeRequest, found nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
      default:
        Pair3 pair3 = (Pair3) obj;
        int dpToPx2 = ImageShareLayout.DEFAULT_VALUE;
        // Expects the Pair3 shape built by mode 0: first is the Uri, second the width, third the
        // height.
        return Observable.create(new ImageDecodeRequest(((Integer) pair3.second).intValue(), ((Integer) pair3.third).intValue(), imageShareLayout.getContext(), (Uri) pair3.first));
