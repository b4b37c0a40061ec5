package app.text;

import java.io.File;

class CertificateDownloadThread extends Thread {
    private final String url;

    private final File file;

    CertificateDownloadThread(String url, File file) {
        super();
        this.url = url;
        this.file = file;
    }

    @Override
    public void run() {
        // Failures are ignored (execute reports them to the handler), and whatever cache file
        // exists is read on the next loadCertificates call.
        new GetRequest(url).execute(new FileDownloadHandler(file));
        
    }

}
