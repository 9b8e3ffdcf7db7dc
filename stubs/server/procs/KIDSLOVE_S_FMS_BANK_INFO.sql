-- Banks open for automatic transfer.
SELECT cm_code_name, cm_code, CAST(cm_code_viewseq AS VARCHAR) AS cm_code_viewseq FROM fms_bank ORDER BY cm_code_viewseq;
