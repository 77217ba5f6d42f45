// A small stand-in for FastBle's scan rule (com.clj.fastble), written from this project's
// callers: which advertised services a scan reports, and how long it runs.
package scan;

import java.util.UUID;

public class ScanRule {
    private final UUID[] serviceUuids;
    private final long scanTimeOut;

    private ScanRule(UUID[] serviceUuids, long scanTimeOut) {
        this.serviceUuids = serviceUuids;
        this.scanTimeOut = scanTimeOut;
    }

    // null or empty means every peripheral is reported.
    public UUID[] getServiceUuids() {
        return serviceUuids;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private UUID[] serviceUuids;
        private long scanTimeOut = 10000L;

        public Builder setServiceUuids(UUID[] serviceUuids) {
            this.serviceUuids = serviceUuids == null ? null : serviceUuids.clone();
            return this;
        }

        public Builder setScanTimeOut(long scanTimeOut) {
            this.scanTimeOut = scanTimeOut;
            return this;
        }

        public ScanRule build() {
            return new ScanRule(serviceUuids, scanTimeOut);
        }
    }
}
