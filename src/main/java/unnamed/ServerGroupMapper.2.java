// Dead cases of unnamed/ServerGroupMapper.java (default and 0; nothing builds a ServerGroupMapper); they name classes that exist nowhere: PeekSource, EmptyHandlers, GroupResponseMapper, GroupDetailCache, MappedSource, GroupOps, GroupUpdater, GroupResultMapper, GroupRequestQueue, DeferredSource, CallableSource, GroupSyncHandler, GroupFlatMapper. Moved here unchanged; kept out of the build (out-of-build.txt).
            // Syncs this group's id with the list, zips the result with the incoming items, then
            // applies GroupUpdater. The peeks use no-op consumer and action.
            default: {
                List items = (List)object;
                String groupId = this.group.getId();
                Observable just = Observable.just(new Pair3(groupId, this.list, null));
                GroupSyncTask task = new GroupSyncTask(16);
                RxConsumer consumer;
                RxAction action;
                Observable single = new PeekSource(just, task, consumer = EmptyHandlers.EMPTY_CONSUMER, action = EmptyHandlers.EMPTY_ACTION).map(new GroupResponseMapper(24));
                LinkedHashMap cache = GroupDetailCache.cache;
                MappedSource mapped = Observable.zip(single.flatMap(new GroupSyncTask(2)), Observable.just(items), new GroupOps(7)).map(new GroupUpdater(3, this.context, this.group));
                GroupOps ops = new GroupOps(8);
                return new PeekSource(mapped, ops, consumer, action).map(new GroupResultMapper(28));
            }
            // Builds a deferred request from the pair's group id and value, then hands the
            // response to GroupSyncHandler with that id.
            case 0: {
                Pair3 pair = (Pair3)object;
                String groupId = ((ServerGroup)pair.second).getId();
                String value = (String)pair.first;
                LinkedList queue = GroupRequestQueue.queue;
                DeferredSource source = new DeferredSource(25, groupId, value);
                Observable request = new CallableSource(source, 5);
                String id = ((ServerGroup)pair.second).getId();
                GroupSyncHandler handler = new GroupSyncHandler(pair, this.group, this.list, this.context);
                return request.flatMap(new GroupFlatMapper(0, handler, id));
            }
