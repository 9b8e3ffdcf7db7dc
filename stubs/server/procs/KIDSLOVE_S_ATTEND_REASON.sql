-- Absence reasons a parent can choose.
SELECT cm_code_type, cm_code, cm_code_name FROM attend_reason ORDER BY cm_code_type, cm_code;
