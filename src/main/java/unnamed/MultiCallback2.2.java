// Dead cases of unnamed/MultiCallback2.java (accept kinds 4, 6, 9, 10, 12-14, 18, 19, 21-28; built kinds are 0, 1, 2 (MediaPickActivity), 5 (CallLogViewHolder), 11 and 17 (MomentPublishMapper), and 15, 16 (publish); they name classes or members that exist nowhere, e.g. Pair3.host, ActivityLoading, FragmentLoading, Releasable.release(), ItemFunction, TextFunction, ValueFunction, FlagFunction), moved here unchanged; kept out of the build (out-of-build.txt).
            case 4: {
                Pair3 pair3 = (Pair3) obj2;
                Object host = pair3.host;
                // A host that is not an n is cast to m, so only those two host types are accepted.
                if (host instanceof androidx.fragment.app.FragmentActivity) {
                    ActivityLoading.show((androidx.fragment.app.FragmentActivity) host, null, 6);
                } else {
                    FragmentLoading.show((androidx.fragment.app.Fragment) host);
                }
                return;
            }
            case 6:
                ((Releasable) obj2).release();
                return;
            case 9:
                ((ResultFunction) obj2).invoke(obj);
                return;
            case 10:
                ((ResultFunction) obj2).invoke(obj);
                return;
            case 12:
                ((ResultFunction) obj2).invoke(obj);
                return;
            case 13:
                ((ResultFunction) obj2).invoke(obj);
                return;
            case 14:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 18:
                ((ItemFunction) obj2).invoke(obj);
                return;
            case 19:
                ((ItemFunction) obj2).invoke(obj);
                return;
            case 21:
                ((TextFunction) obj2).invoke(obj);
                return;
            case 22:
                ((ValueFunction) obj2).invoke(obj);
                return;
            case 23:
                ((FlagFunction) obj2).invoke(obj);
                return;
            case 24:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 25:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 26:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 27:
                ((FunctionC) obj2).invoke(obj);
                return;
            case 28:
                ((FunctionC) obj2).invoke(obj);
                return;
// Also moved unchanged from unnamed/MultiCallback2.java: bodies no built kind reaches (built kinds 0, 1, 2 by MediaPickActivity; 5, 11, 17 only by seed files).
    // accept, its default (FunctionC; only kind 5 of the seed file CallLogViewHolder reaches it):
            default:
                ((FunctionC) obj2).invoke(obj);
                return;
        }
    }
    // onImageAvailable (no built kind is an image listener; SurfaceTracker exists nowhere):
    @Override
    public void onImageAvailable(ImageSurfaceProvider imageSurfaceProvider) {
        SurfaceTracker surfaceTracker = (SurfaceTracker) this.target;
        // Only the counter is updated under the tracker's lock; processImage runs outside it.
        synchronized (surfaceTracker.lock) {
            surfaceTracker.imageCount++;
        }
        surfaceTracker.processImage(imageSurfaceProvider);
    }
    // execute (no built kind is a Realm transaction; GroupRefresher exists nowhere):
    @Override
    public void execute(Realm callSession) {
        GroupRefresher.refresh(callSession, (GroupRefreshInfo) this.target);
    }
    // publish (kind 11, built only by the seed file MomentPublishMapper; Stream, PublishStep, RequestRegistry... exist nowhere):
    @Override
    public void publish(DisposableObserverWrapper emitter) {
        // Rebuilds the publish request from the stored moment. It reports to the emitter on each
        // result and again after the save step.
        Moment momentRealm = (Moment) this.target;
        ArrayList list = new ArrayList<>();
        MomentFileList files = momentRealm.getFileList();
        for (MomentFile momentFile : (Iterable<MomentFile>) files) {
            // Only the URL is carried over for each file. A file with no URL makes requireNonNull
            // throw and stops the publish.
            list.add(new MomentFileBean(Objects.requireNonNull(momentFile.getUrl()), 0L, 0L, null, 0, 0, null, null, 254, null));
        }
        String type = momentRealm.realmGet$type();
        String text = momentRealm.getDescription();
        MomentLink link = momentRealm.getLink();
        MomentLinkBean linkBean = null;
        if (link != null) {
            String url = link.getUrl();
            // The link URL is added to the text after a newline, and its URL and title are also
            // sent as a link bean.
            text = text + "\n" + url;
            linkBean = new MomentLinkBean(Objects.requireNonNull(link.getUrl()), link.realmGet$title(), null);
            // A moment carrying a link is published as a text moment.
            type = "Moment.Text";
        }
        Stream publishStream = StreamUtils.withNetwork(false,
                Stream.just(new MomentPublishBody(Objects.requireNonNull(momentRealm.getOwnerId()), Objects.requireNonNull(type), list, linkBean, text,
                null, 32, null)));
        Stream uploadedStream = publishStream.flatMap(new FunctionAdapter(18, new PublishStep(27)));
        StreamSource source = uploadedStream.concatMap(new FunctionAdapter(19, new PublishStep(28)));
        LinkedHashMap requests = RequestRegistry.requests;
        // As the helper names say, the work is subscribed on io and results are observed on main.
        // Errors go to the log action.
        Stream mainStream = StreamUtils.observeOnMain(StreamUtils.subscribeOnIo(source)).doOnError(new LogAction(29));
        Stream notifiedStream = mainStream.doOnNext(new MultiCallback2(new ResultFunction(emitter, 6), 15)).compose(StreamTransformer.INSTANCE);
        Stream savedStream = notifiedStream.flatMap(new MomentFunctionAdapter(new PublishCallback(momentRealm, 1), 6));
        MultiCallback2 onPublished = new MultiCallback2(new ResultFunction(emitter, 7), 16);
        // The subscription result is not kept, so nothing here can cancel the publish once it has
        // started.
        new DoOnEachStream(savedStream, onPublished, Callbacks.ON_ERROR, Callbacks.EMPTY_ACTION).subscribe();
    }
