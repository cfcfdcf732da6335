/*
 * Runs one report RPC on a worker thread and publishes the outcome in a volatile field that
 * DataReportClient.uploadReport polls.
 */
package app.risk.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.PrintWriter;
import java.io.StringWriter;

class ReportUploadTask implements Runnable
{
  final DataReportClient owner;
  final DataReportRequest request;
  /**
   * Stays null until run finishes. A null reply from reportData also leaves it null, so the caller
   * waits out its whole timeout.
   */
  volatile DataReportResult lastResult;

  ReportUploadTask(DataReportClient owner, DataReportRequest request)
  {
    this.owner = owner;
    this.request = request;
  }

  public void run()
  {
    try
    {
      // This writes the field that uploadReport polls. The write is what ends the caller's wait.
      this.lastResult = this.owner.dataReportService.reportData(this.request);
      return;
    }
    catch (Throwable throwable)
    {
      // Any throwable becomes a failed result with the stack trace in resultCode, so the waiting
      // caller returns instead of timing out.
      this.lastResult = new DataReportResult();
      this.lastResult.success = false;
      DataReportResult failedResult = this.lastResult;
      StringWriter resultWriter = new StringWriter();
      throwable.printStackTrace(new PrintWriter(resultWriter));
      failedResult.resultCode = ("static data rpc upload error, " + resultWriter.toString());
      StringBuilder logBuilder = new StringBuilder("rpc failed:");
      StringWriter logWriter = new StringWriter();
      throwable.printStackTrace(new PrintWriter(logWriter));
      logBuilder.append(logWriter.toString());
    }
  }
}
