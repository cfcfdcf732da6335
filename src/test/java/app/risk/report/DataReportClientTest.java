/*
 * Checks that concurrent ApdidClient.fetchApdid calls, which reach the DataReportClient's
 * replaceable dataReportService, each get back the apdid of their own request. A stub service
 * echoes the request's apdid and holds device-a's call on a latch. Device-b's fetch therefore runs
 * to completion while device-a's is still outstanding. Device-a's thread is then released and must
 * still receive its own value.
 */
package app.risk.report;

import static org.junit.Assert.*;

import app.risk.apdid.ApdidClient;
import app.risk.apdid.model.ApdidRequest;
import app.risk.apdid.model.ApdidResult;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.*;

/** The device fingerprint report: each fetch answers with its own device's result. */
public class DataReportClientTest {

    static ApdidRequest device(String apdid) {
        ApdidRequest request = new ApdidRequest();
        request.apdid = apdid;
        return request;
    }

    @Test
    public void concurrentFetchesEachGetTheirOwnDevicesApdid() throws Exception {
        ApdidClient apdid = (ApdidClient) ApdidClient.getInstance(null, "key");
        CountDownLatch firstCalled = new CountDownLatch(1);
        CountDownLatch releaseFirst = new CountDownLatch(1);
        // The stub copies the request's apdid into the result. Only the device-a call blocks, and
        // it first counts down firstCalled so the test knows the call has reached the service.
        DataReportClient.getInstance(null, "key").dataReportService = request -> {
            if ("device-a".equals(request.bizData.get("apdid"))) {
                firstCalled.countDown();
                try {
                    releaseFirst.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            DataReportResult result = new DataReportResult();
            result.success = true;
            result.resultData = Collections.singletonMap("apdid", request.bizData.get("apdid"));
            return result;
        };
        Future<ApdidResult> slow = Executors.newSingleThreadExecutor().submit(() -> apdid.fetchApdid(device("device-a")));
        // Makes sure device-a is parked inside the service before device-b is fetched, so the two
        // fetches really overlap.
        assertTrue(firstCalled.await(10, TimeUnit.SECONDS));
        assertEquals("device-b", apdid.fetchApdid(device("device-b")).apdid);
        Thread.sleep(300); // the first fetch keeps waiting for its own answer
        releaseFirst.countDown();
        // Once released, device-a's thread must get its own apdid, not the device-b value returned
        // in the meantime.
        assertEquals("device-a", slow.get(10, TimeUnit.SECONDS).apdid);
    }
}
