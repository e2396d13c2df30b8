package unnamed;

class UrlLoader implements Runnable {
        final String url;
		final SimpleSwingBrowser browser;

        UrlLoader(SimpleSwingBrowser browser, String url){
			this.browser = browser;
			this.url = url;
            }

            public void run() {
               String tmp = SimpleSwingBrowser.toUrl(url);  

                if (tmp == null) {
                    tmp = SimpleSwingBrowser.toUrl("http://" + url);
                }

                SimpleSwingBrowser.getEngine(browser).load(tmp);
            }
        }
