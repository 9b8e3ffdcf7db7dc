-- The reasons offered for reporting or blocking; the last one asks for the reason in words.
SELECT cm_code_name FROM nt_report_reason ORDER BY ord;
