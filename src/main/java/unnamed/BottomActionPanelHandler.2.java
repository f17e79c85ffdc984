// Dead case of unnamed/BottomActionPanelHandler.java (accept kind 3, which nothing builds; it names ClickEvent, PageRouter and RouteTarget, which exist nowhere), moved here unchanged; kept out of the build (out-of-build.txt).
            case 3: {
                ClickEvent event = (ClickEvent) o;
                int flags = BottomActionPanel.DEFAULT_FLAGS;
                PageRouter.INSTANCE.open(panel.getContext(), RouteTarget.DEFAULT);
                return;
            }
