package app.risk.report;

/**
 * Data report interface
 *
 */
public interface DataReportApi {}
