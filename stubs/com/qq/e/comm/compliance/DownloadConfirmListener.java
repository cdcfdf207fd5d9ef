// Stand-in for the Tencent GDT ad SDK (com.qq.e), which can't be had: asked before an ad's app download.
package com.qq.e.comm.compliance;

public interface DownloadConfirmListener {
}
